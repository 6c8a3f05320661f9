/*
 * Holds one identity-certificate record, the element type of the UserCertification list inside
 * User.UserInfo, with ten string fields and plain accessors. Gson fills it by matching keys to
 * field names, so the block comment below lists the exact keys each field depends on. The class
 * has no parsing method of its own.
 */
package cc.mellanor.response;

public class UserCertification {
    /**
     * UserCertification":[
     * {"UserCertificationID":"" //证件id
     * ,"UserID":"" //用户id
     * ,"RealName":""//真实姓名
     * ,"CertificateType":""//证件类型（身份证）
     * ,"Certificate":""//证件号码
     * ,"CertificateImg":""//证件地址
     * ,"CreateTime":""//证件提交时间
     * ,"EditTime":""//证件编辑时间
     * ,"FileName":"""//文件名
     * ,"FileSuffix":""//文件后缀名
     * }]}]
     */

    private String UserCertificationID;
    /**
     * All ten values are strings, the times included. Nothing here parses them into dates or
     * checks that UserID matches the owning UserInfo.
     */
    private String UserID;
    private String RealName;
    private String CertificateType;
    private String Certificate;
    private String CertificateImg;
    private String CreateTime;
    private String EditTime;
    /**
     * FileName and FileSuffix are stored as two separate keys and are never joined in this class.
     */
    private String FileName;
    private String FileSuffix;

    public String getUserCertificationID() {
        return UserCertificationID;
    }

    public void setUserCertificationID(String userCertificationID) {
        UserCertificationID = userCertificationID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(String certificateType) {
        CertificateType = certificateType;
    }

    public String getCertificate() {
        return Certificate;
    }

    public void setCertificate(String certificate) {
        Certificate = certificate;
    }

    public String getCertificateImg() {
        return CertificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        CertificateImg = certificateImg;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String editTime) {
        EditTime = editTime;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileSuffix() {
        return FileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        FileSuffix = fileSuffix;
    }
}
