/*
 * Carries three payment settings, PayMethods, DefaultPay and ClosedPay, as raw text with plain
 * accessors; nothing here parses or validates them.
 */
package cc.mellanor.response;

public class PayType {

	private String  PayMethods;
	private String  DefaultPay;
	private String  ClosedPay;
	public String getPayMethods() {
		return PayMethods;
	}
	public void setPayMethods(String payMethods) {
		PayMethods = payMethods;
	}
	public String getDefaultPay() {
		return DefaultPay;
	}
	public void setDefaultPay(String defaultPay) {
		DefaultPay = defaultPay;
	}
	public String getClosedPay() {
		return ClosedPay;
	}
	public void setClosedPay(String closedPay) {
		ClosedPay = closedPay;
	}
}
