/*
 * Receiver that inherits all of its behaviour from the Umeng Meizu push receiver.
 */
package com.melrerex.xxduba.app.push;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {
}
