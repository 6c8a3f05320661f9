/*
 * Stand-in (替身) for the WeChat Pay, QQ Wallet and Alipay payment SDKs, which no registry serves
 * and which aren't rebuilt. It takes the order the app's server prepared and always answers
 * unpaid: no money moves, so a fill made through it stays unpaid on the server.
 */
package cc.rs.pay;

/**
 * 支付（微信、QQ钱包、支付宝）
 */
public class PayStandIn {

    /**
     * 拉起支付
     *
     * @param appId     微信/QQ钱包的APPID（支付宝在订单信息里，传 null）
     * @param orderInfo 服务器返回的下单信息
     * @return 是否已支付：总是 false
     */
    public static boolean pay(String appId, String orderInfo) {
        return false;
    }
}
