/*
 * Gson model of the order inside GoodsInfo. Its ProductInfo arrives as a JSON string inside the
 * JSON, so it needs a second parse into the nested ProductInfo type, and that result is kept in
 * itemproductInfo. The raw text and the parsed object sit side by side, and nothing here keeps
 * them in step.
 */
package cc.mellanor.response;

/**
 * GoodsInfo 里的订单：{"ProductInfo":"<商品JSON文本>", "OrderType", "Bail"}。字段名即JSON键。
 */
public class OrderItemData {
    /** 商品信息的JSON文本，界面解析后放进 itemproductInfo */
    private String ProductInfo;
    private String OrderType;
    /** 押金（整数文本） */
    private String Bail;
    /** 解析后的商品信息，服务器不发 */
    public ProductInfo itemproductInfo;

    public String getProductInfo() {
        return ProductInfo;
    }

    public String getOrderType() {
        return OrderType;
    }

    public String getBail() {
        return Bail;
    }

    /**
     * 订单的商品：GameType "1" 端游 / "2" 手游，Passed 为AES加密的密码
     */
    public static class ProductInfo {
        private String GameType;
        private String ProductID;
        private String GameName;
        private String AccountNumber;
        /**
         * Kept in its encrypted form; no decryption happens in this type.
         */
        private String Passed;

        public String getGameType() {
            return GameType;
        }

        public String getProductID() {
            return ProductID;
        }

        public String getGameName() {
            return GameName;
        }

        public String getAccountNumber() {
            return AccountNumber;
        }

        public String getPassed() {
            return Passed;
        }
    }
}
