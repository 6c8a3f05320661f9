/*
 * Plain holder for a prid and order string pair, with no parsing helper.
 */
package cc.mellanor.response;

public class GoodsLook {
	private String prid;
	private String order;
	public String getPrid() {
		return prid;
	}
	public void setPrid(String prid) {
		this.prid = prid;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	
}
