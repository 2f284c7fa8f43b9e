/*
 * Holds a partner's summary figures in a mutable object. At the top level it keeps the commission,
 * withdrawal, settled and unsettled amounts, a settlement tip, a contact phone, and the partner
 * name and invite code. It also holds four nested static beans, one per business line, each paired
 * with its own boolean show flag. Every accessor only reads or writes its own field; nothing
 * computes, validates or cross-checks, so values are whatever callers set, in any order. A show
 * flag can be true while its data bean is still null, because the two are set independently.
 */
package com.torsanix.model.partner_entity;

import java.util.List;

public class PartnerIndexBean {

    /**
     * Independent of the totalCommission inside each nested bean; no code here adds those up, so
     * whoever fills this object must keep them consistent if they are meant to agree.
     */
    private double totalCommission;
    /**
     * Defaults to 0.0 and is stored as given; nothing compares it with totalCommission or the
     * settled amounts, so a withdrawal larger than either is accepted unchanged.
     */
    private double withdrawal;
    /**
     * The accessor pair is isShowWholesaleBusines()/setShowWholesaleBusines, so JavaBeans
     * introspection sees a property named showWholesaleBusines, while anything reading fields
     * directly sees isShowWholesaleBusines. Renaming either side changes what one of those two
     * readers finds. The same pattern holds for the other three show flags.
     */
    private boolean isShowWholesaleBusines;
    private boolean isShowShareStorageBusines;
    private boolean isShowFranchiseeBusines;
    private String consultTeacherPhone;
    /**
     * Each of the four nested data beans starts null and stays null until its setter runs, and its
     * getter then returns null. Callers must null-check before reading nested totals, even when
     * the matching show flag is true.
     */
    private CopaternerBusinessDataBean copaternerBusinessData;
    private WholesaleBusinessDataBean wholesaleBusinessData;
    private ShareStorageBusinessDataBean shareStorageBusinessData;
    private FranchiseeBusinessDataBean franchiseeBusinessData;
    /**
     * Stored exactly as passed, null by default; no formatting or length handling happens here.
     */
    private String settleTips;
    private double notSettlemenAmount;//未结算的金额
    private double settlemenAmount;//已结算的金额

    public boolean isShowWholesaleBusines() {
        return isShowWholesaleBusines;
    }

    /**
     * The parameter drops the "is" prefix, so it differs from the field name and the assignment
     * needs no this qualifier; the other three flag setters rely on the same difference.
     */
    public void setShowWholesaleBusines(boolean showWholesaleBusines) {
        isShowWholesaleBusines = showWholesaleBusines;
    }

    public boolean isShowShareStorageBusines() {
        return isShowShareStorageBusines;
    }

    public void setShowShareStorageBusines(boolean showShareStorageBusines) {
        isShowShareStorageBusines = showShareStorageBusines;
    }

    public boolean isShowFranchiseeBusines() {
        return isShowFranchiseeBusines;
    }

    public void setShowFranchiseeBusines(boolean showFranchiseeBusines) {
        isShowFranchiseeBusines = showFranchiseeBusines;
    }

    public String getSettleTips() {
        return settleTips;
    }

    public void setSettleTips(String settleTips) {
        this.settleTips = settleTips;
    }

    /**
     * Amounts here are plain doubles, so rounding or currency formatting for display is left to
     * whoever reads them.
     */
    public double getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(double withdrawal) {
        this.withdrawal = withdrawal;
    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(double totalCommission) {
        this.totalCommission = totalCommission;
    }

    public double getNotSettlemenAmount() {
        return notSettlemenAmount;
    }

    public void setNotSettlemenAmount(double notSettlemenAmount) {
        this.notSettlemenAmount = notSettlemenAmount;
    }

    public double getSettlemenAmount() {
        return settlemenAmount;
    }

    public void setSettlemenAmount(double settlemenAmount) {
        this.settlemenAmount = settlemenAmount;
    }

    public String getConsultTeacherPhone() {
        return consultTeacherPhone;
    }

    public void setConsultTeacherPhone(String consultTeacherPhone) {
        this.consultTeacherPhone = consultTeacherPhone;
    }

    public CopaternerBusinessDataBean getCopaternerBusinessData() {
        return copaternerBusinessData;
    }

    public void setCopaternerBusinessData(CopaternerBusinessDataBean copaternerBusinessData) {
        this.copaternerBusinessData = copaternerBusinessData;
    }

    public WholesaleBusinessDataBean getWholesaleBusinessData() {
        return wholesaleBusinessData;
    }

    public void setWholesaleBusinessData(WholesaleBusinessDataBean wholesaleBusinessData) {
        this.wholesaleBusinessData = wholesaleBusinessData;
    }

    public ShareStorageBusinessDataBean getShareStorageBusinessData() {
        return shareStorageBusinessData;
    }

    public void setShareStorageBusinessData(ShareStorageBusinessDataBean shareStorageBusinessData) {
        this.shareStorageBusinessData = shareStorageBusinessData;
    }

    public FranchiseeBusinessDataBean getFranchiseeBusinessData() {
        return franchiseeBusinessData;
    }

    public void setFranchiseeBusinessData(FranchiseeBusinessDataBean franchiseeBusinessData) {
        this.franchiseeBusinessData = franchiseeBusinessData;
    }

    /**
     * Declared after the methods above; field position in a Java class has no effect on access or
     * defaults, so both start null like the other reference fields.
     */
    private String  copartnerName;
    private String  copartnerInviteCode;

    public String getCopartnerName() {
        return copartnerName;
    }

    public void setCopartnerName(String copartnerName) {
        this.copartnerName = copartnerName;
    }

    public String getCopartnerInviteCode() {
        return copartnerInviteCode;
    }

    public void setCopartnerInviteCode(String copartnerInviteCode) {
        this.copartnerInviteCode = copartnerInviteCode;
    }

    /**
     * Reads a field declared just below it, which Java allows; the value is false until
     * setShowCopaternerBusines is called.
     */
    public boolean isShowCopaternerBusines() {
        return isShowCopaternerBusines;
    }
    private boolean isShowCopaternerBusines;
    public void setShowCopaternerBusines(boolean showCopaternerBusines) {
        isShowCopaternerBusines = showCopaternerBusines;
    }

    /**
     * Static nested, so it can be built without an outer instance and attached through
     * setCopaternerBusinessData. Unlike the wholesale, share-storage and franchisee beans, it has
     * no totalCommissionFlowRecord or recommend-commission fields.
     */
    public static class CopaternerBusinessDataBean {

        private double totalCommission;
        /**
         * A count held as int, defaulting to 0; nothing keeps it non-negative.
         */
        private int developCopartnerSum;
        /**
         * Rates are kept as unparsed strings. The list reference is stored and returned as is, so
         * a caller that edits the list from getComissionRate changes this bean's data too.
         */
        private List<String> comissionRate;
        /**
         * point, totalPointTransaction and pointComissionRate form the same trio of values as
         * PointHeaderBean, but no code here converts between the two types; copying them across is
         * up to the caller.
         */
        private double point;
        private double totalPointTransaction;
        private List<String> pointComissionRate;
        private double totalTransaction;

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public double getTotalPointTransaction() {
            return totalPointTransaction;
        }

        public void setTotalPointTransaction(double totalPointTransaction) {
            this.totalPointTransaction = totalPointTransaction;
        }

        public List<String> getPointComissionRate() {
            return pointComissionRate;
        }

        public void setPointComissionRate(List<String> pointComissionRate) {
            this.pointComissionRate = pointComissionRate;
        }

        public int getDevelopCopartnerSum() {
            return developCopartnerSum;
        }

        public void setDevelopCopartnerSum(int developCopartnerSum) {
            this.developCopartnerSum = developCopartnerSum;
        }

        public double getTotalCommission() {
            return totalCommission;
        }

        public void setTotalCommission(double totalCommission) {
            this.totalCommission = totalCommission;
        }
        public double getTotalTransaction() {
            return totalTransaction;
        }

        public void setTotalTransaction(double totalTransaction) {
            this.totalTransaction = totalTransaction;
        }

        public List<String> getComissionRate() {
            return comissionRate;
        }

        public void setComissionRate(List<String> comissionRate) {
            this.comissionRate = comissionRate;
        }
    }

    /**
     * The largest nested bean: it carries the points trio, the flow-record total and the rates,
     * plus a show-point flag and two commission amounts that each come with a String tip.
     */
    public static class WholesaleBusinessDataBean {

        private double totalCommission;
        private int developWholesaleSum;
        /**
         * Same naming pattern as the outer flags: the accessors make the bean property
         * showWholesalePoint, while the field is isShowWholesalePoint.
         */
        private boolean isShowWholesalePoint;
        private double point;
        private double totalPointTransaction;
        private List<String> pointComissionRate;
        /**
         * A separate figure from totalCommission; neither is derived from the other here.
         */
        private double totalCommissionFlowRecord;
        private double totalTransaction;
        private List<String> comissionRate;
        /**
         * Each commission amount has a sibling String tip that is set on its own, so a tip can be
         * null while its amount is set, and the reverse.
         */
        private double totalRecommendCommission;
        private String totalRecommendCommissionTips;
        private double totalSaleCommission;
        private String totalSaleCommissionTips;

        public boolean isShowWholesalePoint() {
            return isShowWholesalePoint;
        }

        public void setShowWholesalePoint(boolean showWholesalePoint) {
            isShowWholesalePoint = showWholesalePoint;
        }

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public double getTotalPointTransaction() {
            return totalPointTransaction;
        }

        public void setTotalPointTransaction(double totalPointTransaction) {
            this.totalPointTransaction = totalPointTransaction;
        }

        public List<String> getPointComissionRate() {
            return pointComissionRate;
        }

        public void setPointComissionRate(List<String> pointComissionRate) {
            this.pointComissionRate = pointComissionRate;
        }

        public double getTotalCommission() {
            return totalCommission;
        }

        public void setTotalCommission(double totalCommission) {
            this.totalCommission = totalCommission;
        }

        public int getDevelopWholesaleSum() {
            return developWholesaleSum;
        }

        public void setDevelopWholesaleSum(int developWholesaleSum) {
            this.developWholesaleSum = developWholesaleSum;
        }

        public double getTotalCommissionFlowRecord() {
            return totalCommissionFlowRecord;
        }

        public void setTotalCommissionFlowRecord(double totalCommissionFlowRecord) {
            this.totalCommissionFlowRecord = totalCommissionFlowRecord;
        }

        public double getTotalTransaction() {
            return totalTransaction;
        }

        public void setTotalTransaction(double totalTransaction) {
            this.totalTransaction = totalTransaction;
        }

        public List<String> getComissionRate() {
            return comissionRate;
        }

        public void setComissionRate(List<String> comissionRate) {
            this.comissionRate = comissionRate;
        }

        public double getTotalRecommendCommission() {
            return totalRecommendCommission;
        }

        public void setTotalRecommendCommission(double totalRecommendCommission) {
            this.totalRecommendCommission = totalRecommendCommission;
        }

        public String getTotalRecommendCommissionTips() {
            return totalRecommendCommissionTips;
        }

        public void setTotalRecommendCommissionTips(String totalRecommendCommissionTips) {
            this.totalRecommendCommissionTips = totalRecommendCommissionTips;
        }

        public double getTotalSaleCommission() {
            return totalSaleCommission;
        }

        public void setTotalSaleCommission(double totalSaleCommission) {
            this.totalSaleCommission = totalSaleCommission;
        }

        public String getTotalSaleCommissionTips() {
            return totalSaleCommissionTips;
        }

        public void setTotalSaleCommissionTips(String totalSaleCommissionTips) {
            this.totalSaleCommissionTips = totalSaleCommissionTips;
        }
    }

    /**
     * Same shape as the wholesale bean, minus the show-point flag and the sale commission with its
     * tip.
     */
    public static class ShareStorageBusinessDataBean {

        private double totalCommission;
        /**
         * Named with Num where the other beans use Sum; an int count that defaults to 0 and is
         * stored as given.
         */
        private int developShareStorageNum;
        private List<String> comissionRate;
        private double point;
        private double totalPointTransaction;
        private List<String> pointComissionRate;
        private double totalCommissionFlowRecord;
        private double totalTransaction;
        private double totalRecommendCommission;
        private String totalRecommendCommissionTips;

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public double getTotalPointTransaction() {
            return totalPointTransaction;
        }

        public void setTotalPointTransaction(double totalPointTransaction) {
            this.totalPointTransaction = totalPointTransaction;
        }

        public List<String> getPointComissionRate() {
            return pointComissionRate;
        }

        public void setPointComissionRate(List<String> pointComissionRate) {
            this.pointComissionRate = pointComissionRate;
        }

        public double getTotalCommission() {
            return totalCommission;
        }

        public void setTotalCommission(double totalCommission) {
            this.totalCommission = totalCommission;
        }

        public int getDevelopShareStorageNum() {
            return developShareStorageNum;
        }

        public void setDevelopShareStorageNum(int developShareStorageNum) {
            this.developShareStorageNum = developShareStorageNum;
        }

        public double getTotalCommissionFlowRecord() {
            return totalCommissionFlowRecord;
        }

        public void setTotalCommissionFlowRecord(double totalCommissionFlowRecord) {
            this.totalCommissionFlowRecord = totalCommissionFlowRecord;
        }

        public double getTotalTransaction() {
            return totalTransaction;
        }

        public void setTotalTransaction(double totalTransaction) {
            this.totalTransaction = totalTransaction;
        }

        public List<String> getComissionRate() {
            return comissionRate;
        }

        public void setComissionRate(List<String> comissionRate) {
            this.comissionRate = comissionRate;
        }

        public double getTotalRecommendCommission() {
            return totalRecommendCommission;
        }

        public void setTotalRecommendCommission(double totalRecommendCommission) {
            this.totalRecommendCommission = totalRecommendCommission;
        }

        public String getTotalRecommendCommissionTips() {
            return totalRecommendCommissionTips;
        }

        public void setTotalRecommendCommissionTips(String totalRecommendCommissionTips) {
            this.totalRecommendCommissionTips = totalRecommendCommissionTips;
        }
    }

    /**
     * The only nested bean without the points trio; it keeps the totals, the rates and one
     * recommend commission with its tip.
     */
    public static class FranchiseeBusinessDataBean {

        private double totalCommission;
        /**
         * An int count that defaults to 0; setters accept any value, including negatives.
         */
        private int developFranchiseeStorageNum;
        private double totalCommissionFlowRecord;
        private double totalTransaction;
        private List<String> comissionRate;
        private double totalRecommendCommission;
        private String totalRecommendCommissionTips;

        public double getTotalCommission() {
            return totalCommission;
        }

        public void setTotalCommission(double totalCommission) {
            this.totalCommission = totalCommission;
        }

        public int getDevelopFranchiseeStorageNum() {
            return developFranchiseeStorageNum;
        }

        public void setDevelopFranchiseeStorageNum(int developFranchiseeStorageNum) {
            this.developFranchiseeStorageNum = developFranchiseeStorageNum;
        }

        public double getTotalCommissionFlowRecord() {
            return totalCommissionFlowRecord;
        }

        public void setTotalCommissionFlowRecord(double totalCommissionFlowRecord) {
            this.totalCommissionFlowRecord = totalCommissionFlowRecord;
        }

        public double getTotalTransaction() {
            return totalTransaction;
        }

        public void setTotalTransaction(double totalTransaction) {
            this.totalTransaction = totalTransaction;
        }

        public List<String> getComissionRate() {
            return comissionRate;
        }

        public void setComissionRate(List<String> comissionRate) {
            this.comissionRate = comissionRate;
        }

        public double getTotalRecommendCommission() {
            return totalRecommendCommission;
        }

        public void setTotalRecommendCommission(double totalRecommendCommission) {
            this.totalRecommendCommission = totalRecommendCommission;
        }

        public String getTotalRecommendCommissionTips() {
            return totalRecommendCommissionTips;
        }

        public void setTotalRecommendCommissionTips(String totalRecommendCommissionTips) {
            this.totalRecommendCommissionTips = totalRecommendCommissionTips;
        }
    }

}
