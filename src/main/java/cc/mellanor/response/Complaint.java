/*
 * Holds one 申述 record and its nested parts as plain getters and setters, with no parsing, checking
 * or arithmetic. A Complaint carries top-level fields, a list of ComplainDetails and one
 * ArbitrateInfos. Each detail holds its images, one reply with its own images, and refund entries.
 * ArbitrateInfos holds refund entries of the same ComplainRefundInfos type. Every nested class is
 * a non-static inner class, so outside code must create it through a Complaint instance, as
 * complaint.new ComplainDetails(). Each such object keeps a reference to that Complaint.
 */
package cc.mellanor.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 申述信息
 */
public class Complaint {
    private String ComplainTime;    //申述时间
    private String OrderStartTimer;  //订单出租开始时间
    /**
     * Held as a string, not a boolean; nothing in this class reads or checks its value.
     */
    private String IsSelfYes;
    private String ComplainUser;   //申述人
    private String BeComplainUser;   //被申述人
    private String ComplainStatus;    //申述状态
    private String ComplainType;   //申述类型
    private String ServerTime;
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null unless a
     * setter is given null.
     */
    private List<ComplainDetails> ListComplainDetails = new ArrayList<>();
    /**
     * Unlike the lists this starts null, so callers must check it before reading any arbitration
     * field.
     */
    private ArbitrateInfos ArbitrateInfo;    //仲裁

    /**
     * Being non-static, it is built from an enclosing Complaint, and it is not tied to the object
     * it is later stored in through setArbitrateInfo.
     */
    public class ArbitrateInfos{
        private String SubmitArbitrateUser;
        private String ArbitrateTime;
        private String ArbitrateResult;
        /**
         * Uses the same ComplainRefundInfos type as ComplainDetails.ComplainRefundInfo, so refund
         * entries look alike at both levels; it starts empty.
         */
        private List<ComplainRefundInfos> ComplainRefund = new ArrayList<>();

        public String getSubmitArbitrateUser() {
            return SubmitArbitrateUser;
        }

        public void setSubmitArbitrateUser(String submitArbitrateUser) {
            SubmitArbitrateUser = submitArbitrateUser;
        }

        public String getArbitrateTime() {
            return ArbitrateTime;
        }

        public void setArbitrateTime(String arbitrateTime) {
            ArbitrateTime = arbitrateTime;
        }

        public String getArbitrateResult() {
            return ArbitrateResult;
        }

        public void setArbitrateResult(String arbitrateResult) {
            ArbitrateResult = arbitrateResult;
        }

        public List<ComplainRefundInfos> getComplainRefund() {
            return ComplainRefund;
        }

        public void setComplainRefund(List<ComplainRefundInfos> complainRefund) {
            ComplainRefund = complainRefund;
        }
    }

    public String getComplainTime() {
        return ComplainTime;
    }

    public void setComplainTime(String complainTime) {
        ComplainTime = complainTime;
    }

    public String getOrderStartTimer() {
        return OrderStartTimer;
    }

    public void setOrderStartTimer(String orderStartTimer) {
        OrderStartTimer = orderStartTimer;
    }

    public String getIsSelfYes() {
        return IsSelfYes;
    }

    public void setIsSelfYes(String isSelfYes) {
        IsSelfYes = isSelfYes;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getBeComplainUser() {
        return BeComplainUser;
    }

    public void setBeComplainUser(String beComplainUser) {
        BeComplainUser = beComplainUser;
    }

    public String getComplainStatus() {
        return ComplainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        ComplainStatus = complainStatus;
    }

    public String getComplainType() {
        return ComplainType;
    }

    public void setComplainType(String complainType) {
        ComplainType = complainType;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this complaint
     * directly.
     */
    public List<ComplainDetails> getListComplainDetails() {
        return ListComplainDetails;
    }

    /**
     * Stores the caller's list reference as given, replacing the old one; later changes to that
     * list show up here.
     */
    public void setListComplainDetails(List<ComplainDetails> listComplainDetails) {
        ListComplainDetails = listComplainDetails;
    }

    public ArbitrateInfos getArbitrateInfo() {
        return ArbitrateInfo;
    }

    public void setArbitrateInfo(ArbitrateInfos arbitrateInfo) {
        ArbitrateInfo = arbitrateInfo;
    }

    /**
     * One line of the complaint, with its images, a single reply and its refund entries.
     */
    public class ComplainDetails{
        private String ComplainDetailID;    //申述明细编号
        private String ComplainDescribe;
        private String ComplainTypeName;
        private String ComplainTypeID;
        private String CreateTime;
        /**
         * A string kept apart from ComplainReplyDetail, which holds at most one reply, so this
         * count is never derived from that field.
         */
        private String ComplainReplyCount;
        private List<ComplainImage> ListComplainImage = new ArrayList<>();
        /**
         * Starts null, so details with no reply need a null check before their reply text or
         * images are read.
         */
        private ComplainReplyDetails ComplainReplyDetail;
        private List<ComplainRefundInfos> ComplainRefundInfo = new ArrayList<>();


        public String getComplainDetailID() {
            return ComplainDetailID;
        }

        public void setComplainDetailID(String complainDetailID) {
            ComplainDetailID = complainDetailID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getComplainTypeName() {
            return ComplainTypeName;
        }

        public void setComplainTypeName(String complainTypeName) {
            ComplainTypeName = complainTypeName;
        }

        public String getComplainDescribe() {
            return ComplainDescribe;
        }

        public void setComplainDescribe(String complainDescribe) {
            ComplainDescribe = complainDescribe;
        }

        public String getComplainTypeID() {
            return ComplainTypeID;
        }

        public void setComplainTypeID(String complainTypeID) {
            ComplainTypeID = complainTypeID;
        }

        public String getComplainReplyCount() {
            return ComplainReplyCount;
        }

        public void setComplainReplyCount(String complainReplyCount) {
            ComplainReplyCount = complainReplyCount;
        }

        public List<ComplainImage> getListComplainImage() {
            return ListComplainImage;
        }

        public void setListComplainImage(List<ComplainImage> listComplainImage) {
            ListComplainImage = listComplainImage;
        }

        public List<ComplainRefundInfos> getComplainRefundInfo() {
            return ComplainRefundInfo;
        }

        public void setComplainRefundInfo(List<ComplainRefundInfos> complainRefundInfo) {
            ComplainRefundInfo = complainRefundInfo;
        }

        public ComplainReplyDetails getComplainReplyDetail() {
            return ComplainReplyDetail;
        }

        public void setComplainReplyDetail(ComplainReplyDetails complainReplyDetail) {
            ComplainReplyDetail = complainReplyDetail;
        }
    }

    /**
     * Only a path string; the same type serves both detail images and reply images.
     */
    public class ComplainImage{
        private String ImagePath;

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }
    }

    public class ComplainReplyDetails{
        private String CreateTime;
        private String ReplyDescribe;
        /**
         * Separate from the detail's own ListComplainImage; the two lists start empty
         * independently.
         */
        private List<ComplainImage> ListComplainImage = new ArrayList<>();

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getReplyDescribe() {
            return ReplyDescribe;
        }

        public void setReplyDescribe(String replyDescribe) {
            ReplyDescribe = replyDescribe;
        }

        public List<ComplainImage> getListComplainImage() {
            return ListComplainImage;
        }

        public void setListComplainImage(List<ComplainImage> listComplainImage) {
            ListComplainImage = listComplainImage;
        }
    }

    /**
     * Prices and the IsRefundOk flag are all strings, so any arithmetic or test must parse them
     * first.
     */
    public class ComplainRefundInfos{
        /**
         * A plain string copy of an ID; nothing here links an entry object to a ComplainDetails
         * instance.
         */
        private String ComplainDetailID;
        private String CreateTime;
        private String RefundName;
        private String RefundPrice;
        /**
         * Kept beside RefundPrice; neither value is computed from the other in this class.
         */
        private String NewRefundPrice;
        private String IsRefundOk;

        public String getNewRefundPrice() {
            return NewRefundPrice;
        }

        public void setNewRefundPrice(String newRefundPrice) {
            NewRefundPrice = newRefundPrice;
        }

        public String getRefundName() {
            return RefundName;
        }

        public void setRefundName(String refundName) {
            RefundName = refundName;
        }

        public String getRefundPrice() {
            return RefundPrice;
        }

        public void setRefundPrice(String refundPrice) {
            RefundPrice = refundPrice;
        }

        public String getComplainDetailID() {
            return ComplainDetailID;
        }

        public void setComplainDetailID(String complainDetailID) {
            ComplainDetailID = complainDetailID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getIsRefundOk() {
            return IsRefundOk;
        }

        public void setIsRefundOk(String isRefundOk) {
            IsRefundOk = isRefundOk;
        }
    }


}
