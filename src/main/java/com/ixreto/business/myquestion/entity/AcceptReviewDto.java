/*
 * Plain data holder for one business record in the progress-query screens. Both query activities
 * pass this class as the element type of their list request, and the list adapter reads five of
 * its fields into each result row. Each field is private, with a matching getter and setter that
 * store and return the value as given, without validation, so null is kept as null.
 */
package com.ixreto.business.myquestion.entity;

public class AcceptReviewDto {


    /**
     * Every field starts out null until its setter is called, commitmentPeriod included since it
     * is a boxed Integer, so code reading a record must allow for missing values.
     */
    private String id;
    /**
     *受理编号：进度查询
     */
    private String acceptNo;

    /**
     * 到达时间
     */
    private String arriveTime;
    /**
     * 申报人类型
     */
    private String declarerType;

    /**
     * 申报人姓名 必填
     */
    private String declarerName;
    /**
     * 申报人 电话
     */
    private String declarerTel;
    /**
     * 证件类型
     */
    private String decCertificates;
    /**
     * 证件号
     */
    private String decCertificatiesNo;
    /**
     * 联系电话
     */
    private String contactPhone;

    /**
     * 联系人
     */
    private String contactPerson;

    /**
     * 取件方式
     */
    private String receiveType;
    /**
     * serviceName, windowNum and office are held and returned as plain strings, with no format or
     * length check.
     */
    private String serviceName;//申办事项
    private String windowNum;//窗口号
    private String office;
    /**
     * deptName and nodeName are the last two of the five fields that QueryScheduleAdapter writes
     * into each result row.
     */
    private String deptName;//受理部门  进度查询
    private String nodeName;//当前审批节点 进度查询

    /**
     * 经办人 进度查询
     */
    private String handler;
    /**
     * 承诺审批时限 进度查询
     */
    private Integer commitmentPeriod;
    /**
     * 办理结果 进度查询
     */
    private String result;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The adapter shows this value in the acceptNo TextView of each row. The request key that the
     * query screens send for the typed number is also named acceptNo.
     */
    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getDeclarerType() {
        return declarerType;
    }

    public void setDeclarerType(String declarerType) {
        this.declarerType = declarerType;
    }

    /**
     * Nothing here enforces the required rule noted on the field, so a null or empty name is
     * stored as given.
     */
    public String getDeclarerName() {
        return declarerName;
    }

    public void setDeclarerName(String declarerName) {
        this.declarerName = declarerName;
    }

    public String getDeclarerTel() {
        return declarerTel;
    }

    public void setDeclarerTel(String declarerTel) {
        this.declarerTel = declarerTel;
    }

    public String getDecCertificates() {
        return decCertificates;
    }

    public void setDecCertificates(String decCertificates) {
        this.decCertificates = decCertificates;
    }

    public String getDecCertificatiesNo() {
        return decCertificatiesNo;
    }

    public void setDecCertificatiesNo(String decCertificatiesNo) {
        this.decCertificatiesNo = decCertificatiesNo;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getWindowNum() {
        return windowNum;
    }

    public void setWindowNum(String windowNum) {
        this.windowNum = windowNum;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * Returns the stored boxed value. It is null when never set, so unboxing it to int in that
     * case would throw NullPointerException.
     */
    public Integer getCommitmentPeriod() {
        return commitmentPeriod;
    }

    public void setCommitmentPeriod(Integer commitmentPeriod) {
        this.commitmentPeriod = commitmentPeriod;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
