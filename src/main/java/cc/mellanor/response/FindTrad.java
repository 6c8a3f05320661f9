/*
 * Holds a peopel and price pair as strings, plus an int flag that starts at 1 in each new instance
 * until setFlag changes it.
 */
package cc.mellanor.response;

public class FindTrad {
    private String peopel;
    private String price;
    private int flag=1;

    public String getPrice() {
        return price;
    }

    public String getPeopel() {
        return peopel;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPeopel(String peopel) {
        this.peopel = peopel;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
