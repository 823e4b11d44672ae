/*
 * Shares text or an image to an external app through an ACTION_SEND intent pinned to one of two of
 * that app's share screens, chosen by the share object's tag. The share object and listener come
 * from the WXHandlelistenerImpl singleton: init reports onStart, checks that the app is installed,
 * then calls share. Image routes go through shareImage, which downloads the image or checks
 * permissions, and then shareFile, which builds the stream URI. Each route that succeeds ends by
 * posting message 200, which handleMessage turns into startActivity. Errors go to the listener's
 * onError and finish the activity.
 */
package com.melrerex.xxduba.wxapi;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.utils.FileUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.utils.qrcode.QRCodeEncoder;
import com.melrerex.xxduba.app.utils.qrcode.QRTool;
import com.melrerex.xxduba.wxapi.sdk.IWeChatActivity;
import com.melrerex.xxduba.wxapi.sdk.listener.NativeShareObjectListener;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.WXHandlelistenerImpl;

import java.io.File;
import java.io.FileNotFoundException;

public class NativeShareActivity extends IWeChatActivity{

	/**
	 * Created in share and completed by shareImage or shareFile; it must be fully built before
	 * message 200 reaches handleMessage.
	 */
	private Intent shareIntent;


	//是否已跳转到微信（onStop 后置为 true）
	private boolean isJumpWX=false;
	@Override
	protected void init() {
		// onStart is sent before the install check, so a missing app gives onStart followed by
		// onError for the same share.
		WXHandlelistenerImpl.with().getWxShareListener().onStart();
		if(!BaseApp.getInstance().getWxApi().isWXAppInstalled()){
			Toast.makeText(this,"未安装微信客户端",Toast.LENGTH_SHORT).show();
			WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getNativeObject().getShareTag(),"未安装微信客户端");
			finish();
			return;
		}
		share();
	}



	//####################################### private ################################################
	private void share() {
		 // Only the two tags below add a target screen; any other tag posts no message, so nothing
		 // is launched.
		 shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setPackage("com.tencent.mm");
		if(WXHandlelistenerImpl.with().getNativeObject().getShareTag().equals("weixin")){
			shareIntent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
			Logger.e("WXHandlelistenerImpl.with().getNativeObject().getImage():"+WXHandlelistenerImpl.with().getNativeObject().getImage());
			//分享对象没有图片链接，直接分享文字
			if(TextUtils.isEmpty(WXHandlelistenerImpl.with().getNativeObject().getImage())||WXHandlelistenerImpl.with().getNativeObject().getImage().equals("null")){
				shareIntent.setType("text/plain");
				String content=WXHandlelistenerImpl.with().getNativeObject().getContent();
				String url=WXHandlelistenerImpl.with().getNativeObject().getUrl();
				url=cropUrl(url);
				content+=TextUtils.isEmpty(url)?("")
						: "\n查看详情>>"+Uri.parse(url) ;
				shareIntent.putExtra(Intent.EXTRA_TEXT, content);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, content);
				// No file is needed here, so launching is handed straight to handleMessage.
				mHandler.sendEmptyMessage(200);
			}else {
				shareImage();
			}
		}
		else if(WXHandlelistenerImpl.with().getNativeObject().getShareTag().equals("weixintmline")){

			// The timeline screen only takes images, so an empty image ends the share with an
			// error before any text is built.
			shareIntent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
			//保存图片地址不能为空
			if(TextUtils.isEmpty(WXHandlelistenerImpl.with().getNativeObject().getImage())){
				WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getNativeObject().getShareTag(),"仅支持图片分享到朋友圈");
				finish();
				return;
			}
			String content=WXHandlelistenerImpl.with().getNativeObject().getContent();
			String url=cropUrl(WXHandlelistenerImpl.with().getNativeObject().getUrl());
			content+=TextUtils.isEmpty(url)?("")
					: "\n查看详情>>"+url ;
			// The text rides in the custom Kdescription extra and is also copied to the clipboard;
			// clipboard exceptions are swallowed, so the share still goes ahead.
			shareIntent.putExtra("Kdescription",content); //自定义属性放上文字
			try{
				// Above HONEYCOMB the content ClipboardManager with ClipData is used; older levels
				// use the text clipboard's setText.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("data", content);
					cmb.setPrimaryClip(clip);
				}else {
					android.text.ClipboardManager cmb = (android.text.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(content);
				}
			}catch(Exception e){
			}
			//分享链接还是分享图片
			if( WXHandlelistenerImpl.with().getNativeObject().isLinkToQrcode()){
				// QR mode encodes the cropped url into a 150dp bitmap on the pool thread, saves it
				// to a cache file and posts the path as message 100. If the encoder returns null,
				// nothing is posted.
				shareIntent.setType("image/*");
				QRTool.THREAD_POOL.execute(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap= QRCodeEncoder.syncEncodeQRCode(url, Tools.dip2px(BaseApp.getInstance(),150));
						if(bitmap!=null){
							File file=FileUtils.saveFile(BaseApp.getInstance(),FileUtils.createCacheFile(BaseApp.getInstance()),bitmap);
							String imagpath=file.getPath();
							Message msg=Message.obtain();
							msg.what=100;
							msg.obj=imagpath;
							mHandler.sendMessage(msg);
						}
					}
				});
			}else {
				shareImage();
			}
		}
	}

	private void shareImage() {
		// Remote images are downloaded into the cache dir first. Local files need both storage
		// permissions, or else onError is sent and the activity finishes.
		shareIntent.setType("image/*");
		if(WXHandlelistenerImpl.with().getNativeObject().isHttpImage()){
			log("网络图片资源需要下载的哦!");
			// Both callbacks end the flow: success passes the file on to shareFile, and failure
			// reports the message and finishes.
			WXHandlelistenerImpl.with().getNativeObject().downImage(getCacheDir(), new NativeShareObjectListener.DownImageCall() {
				@Override
				public void downSuc(File file) {
					shareFile(file);
				}

				@Override
				public void downError(String msg) {
					WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getNativeObject().getShareTag(),msg);
					finish();
				}
			});
		}else {
			log("本地资源直接分享");
			// 权限判断
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				log("没有sdcard的读写权限");
				WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getNativeObject().getShareTag(),"have not read and write permission !");
				finish();
				return;
			}else {
				log("权限正常");
				shareFile(WXHandlelistenerImpl.with().getNativeObject().getImageFile());
			}
		}
	}

	private void shareFile(File file) {
		Uri imageUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String imageId=insertImageToSystem(this,file.getPath());
			if(TextUtils.isEmpty(imageId)){
				WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getNativeObject().getShareTag(),"图片保存失败");
				finish();
				return;
			}
			imageUri=Uri.parse(imageId);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 7.0以上要加入这句话
		} else {
			imageUri = Uri.fromFile(file);
		}
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		// Launching is handed to handleMessage through message 200.
		mHandler.sendEmptyMessage(200);
	}

	/**
	 * 去掉分享链接域名末尾的点；域名为空或末尾不是点时返回空串
	 * @param url 分享链接
	 */
	private String cropUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				String head = uri.getAuthority();//获取header部分
				if (!TextUtils.isEmpty(head)) {
					int length = head.length();
					if (head.lastIndexOf(".") == length - 1) {
						// String.replace changes every occurrence of the authority text in the
						// link, not only the host part.
						url = url.replace(head, head.substring(0, length - 1));
					}else {
						url="";
					}
				}else {
					url="";
				}
			} catch (Exception e) {
				url="";
			}
		} else {
			url="";
		}
		return url;
	}

	@Override
	protected void onResume() {
		super.onResume();
		log("----onResume---");
		// isJumpWX is set only in onStop, so this runs when the activity returns to the foreground
		// after being stopped, and only when the API's open type is 4369.
		if (isJumpWX&&WXHandlelistenerImpl.with().getApi().getOpenType()==4369) {
			onActivityStop();
		}
	}

	@Override
	protected void onActivityStop() {
		// The listener is told, when present, that the flow is ending, and then the activity
		// finishes.
		if(WXHandlelistenerImpl.with().getWxShareListener()!=null){
			WXHandlelistenerImpl.with().getWxShareListener().onActivityStop();
		}
		finish();
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Any stop sets this flag, so the next onResume may close the activity.
		isJumpWX=true;
		log("WXEntryActivity_stop");
	}

	@Override
	protected void onDestroy() {
		// Detaches from the WXHandlelistenerImpl singleton before the base class tears down.
		WXHandlelistenerImpl.with().detach();
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 200 launches the prepared intent. Message 100 carries the QR image path from the
		// pool thread into shareFile, which then posts 200.
		if(msg.what==200){
			startActivity(shareIntent);
		}else if(msg.what==100){
			String imagfile=(String) msg.obj;
			shareFile(new File(imagfile));
		}
		return true;
	}

	/**
	 * Returns the MediaStore URI string, or "" when the file is not found; insertImage may also
	 * return null, which shareFile's TextUtils.isEmpty check treats the same way.
	 */
	private static String insertImageToSystem(Context context, String imagePath) {
		String url="";
		try {
			String imageId = MediaStore.Images.Media.insertImage(context.getContentResolver(),imagePath, "", "");
			url=imageId;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

}
