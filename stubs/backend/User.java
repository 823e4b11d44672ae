// 替身：后端服务器替身（BackendServer）里的一个用户，只存在内存中。金额都以“分”记。
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class User {
    /** 徒弟自己的收入，按这个百分比给师傅作茶水费 */
    static final int DEDUCT_PERCENT = 10;

    final String code, uid, uuid, openid, inviteCode, nickname, headimgurl;
    String mobile = "";
    User master;                 // 师傅
    LocalDateTime boundAt;       // 绑定师傅的时间
    long balance, income;        // 余额、累计收入
    int signStreak;              // 连续签到天数
    LocalDate lastSign, noticeDay;
    boolean firstShareRewarded;
    String imgCode, smsMobile, smsCode;
    final List<Income> incomes = new ArrayList<>();   // 新的在前
    final List<Apply> applies = new ArrayList<>();    // 新的在前
    final Map<String, Integer> records = new HashMap<>(); // 分享上报、点击统计、生成APK、晒收入的次数

    User(String code, int number, String domain) {
        this.code = code;
        uid = String.valueOf(number);
        uuid = UUID.randomUUID().toString();
        openid = "o" + UUID.nameUUIDFromBytes(code.getBytes()).toString().replace("-", "").substring(0, 27);
        inviteCode = Integer.toString(number * 7919, 36).toUpperCase();
        nickname = "书友" + uid;
        headimgurl = domain + "/avatar/" + uid + ".png";
    }

    /** 入账；徒弟自己的收入另按比例给师傅茶水费 */
    void earn(String src, String title, long money, User from) {
        balance += money;
        income += money;
        incomes.add(0, new Income(src, title, money, balance, from));
        long deduct = money * DEDUCT_PERCENT / 100;
        if (master != null && from == null && deduct > 0) {
            master.earn("deduct", "徒弟" + nickname + "的茶水费", deduct, this);
        }
    }

    /** 收入合计；src、from、day 为 null 时不按它筛选 */
    long sum(String src, User from, LocalDate day) {
        long total = 0;
        for (Income in : incomes) {
            if ((src == null || src.equals(in.src)) && (from == null || from == in.from)
                    && (day == null || day.equals(in.time.toLocalDate()))) {
                total += in.money;
            }
        }
        return total;
    }

    int record(String what) {
        return records.merge(what, 1, Integer::sum);
    }

    /** 一笔收入：src 为 sign 签到、share 首次分享、bind 绑定师傅、read 阅读（本替身没有此来源）、invite 收徒奖励、deduct 茶水费 */
    static class Income {
        final String src, title;
        final long money, remain;
        final User from;
        final LocalDateTime time = LocalDateTime.now();

        Income(String src, String title, long money, long remain, User from) {
            this.src = src;
            this.title = title;
            this.money = money;
            this.remain = remain;
            this.from = from;
        }
    }

    /** 一笔提现申请 */
    static class Apply {
        final long money;
        final LocalDateTime time = LocalDateTime.now();

        Apply(long money) {
            this.money = money;
        }
    }
}
