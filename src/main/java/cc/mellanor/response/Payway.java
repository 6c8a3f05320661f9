/*
 * Pairs a payment name with a boxed Boolean flag, and a null flag throws when it is unboxed in a
 * condition.
 */
package cc.mellanor.response;

public class Payway {
	private String PayName;
	private Boolean PayType;
	public String getPayName() {
		return PayName;
	}
	public void setPayName(String payName) {
		PayName = payName;
	}
	public Boolean getPayType() {
		return PayType;
	}
	public void setPayType(Boolean payType) {
		PayType = payType;
	}
	
	
	
}
