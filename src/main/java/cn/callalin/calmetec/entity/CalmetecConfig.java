/*
 * Holds a configuration bundle as plain fields with getters and setters: mostly nested config
 * objects, plus a few flags, numbers and ticket strings. The only non-trivial behavior is in the
 * two ticket-list setters. They accept arrays but store the values in sets created once per
 * instance, so writers pass a String[] while readers always get a Set. Nothing here validates
 * fields or links one field to another. Any field that is never set keeps the default shown on its
 * declaration.
 */
package cn.callalin.calmetec.entity;

import android.support.annotation.Nullable;

import cn.callalin.android.core.db.IdEntity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CalmetecConfig extends IdEntity {
    private UrlItem insurance;
    private WzQuoteConfig quote;
    private HomeBuyCarTextConfig homeCarPrice;
    private LoginDialogTextConfig login;
    private LinkConfig mineTop;
    private RegisterDialogTextConfig register;
    /**
     * Defaults to true, so a config that never calls setWzQa reads as enabled.
     */
    private boolean wzQa = true;
    // 是否需要上报字段
    private boolean mustUploadFields = true;
    private OrderFastFeeConfig dealTimeDes;
    /**
     * Stays at the int default of 0 until setCarInfoType is called.
     */
    private int carInfoType;
    private HomeAddCarTextConfig firstLaunchCoupon;

    /**
     * This single string and checarTicketList are stored separately, and nothing here keeps them
     * in step.
     */
    private String checarTicket;
    private String cmpTicket;
    /**
     * Created once and never reassigned, because setChecarTicketList refills this same instance; a
     * set obtained from the getter earlier reflects later setter calls.
     */
    private Set<String> checarTicketList = new HashSet<>();
    private Set<String> cmpTicketList = new HashSet<>();
    private int addCarPage = 0;
    private RoadCameraHelpTextConfig wzQuoteRight;

    /**
     * Starts at 1, unlike addCarPage and carInfoType, which start at 0.
     */
    private int homeQuery = 1;

    private EditCarConfig editCar;
    private EditCarConfig addCar;
    private WzListTab0 wzListTab0;
    private WzListDialogConfig wzListDialog;
    private DriverLicenseConfig addDrivingLicense;

    public UrlItem getInsurance() {
        return insurance;
    }

    public void setInsurance(UrlItem insurance) {
        this.insurance = insurance;
    }

    public WzQuoteConfig getQuote() {
        return quote;
    }

    public void setQuote(WzQuoteConfig quote) {
        this.quote = quote;
    }

    public HomeBuyCarTextConfig getHomeCarPrice() {
        return homeCarPrice;
    }

    public void setHomeCarPrice(HomeBuyCarTextConfig homeCarPrice) {
        this.homeCarPrice = homeCarPrice;
    }

    public LoginDialogTextConfig getLogin() {
        return login;
    }

    public void setLogin(LoginDialogTextConfig login) {
        this.login = login;
    }

    public LinkConfig getMineTop() {
        return mineTop;
    }

    public void setMineTop(LinkConfig mineTop) {
        this.mineTop = mineTop;
    }

    public RegisterDialogTextConfig getRegister() {
        return register;
    }

    public void setRegister(RegisterDialogTextConfig register) {
        this.register = register;
    }

    public boolean isWzQa() {
        return wzQa;
    }

    public void setWzQa(boolean wzQa) {
        this.wzQa = wzQa;
    }

    public OrderFastFeeConfig getDealTimeDes() {
        return dealTimeDes;
    }

    public void setDealTimeDes(OrderFastFeeConfig dealTimeDes) {
        this.dealTimeDes = dealTimeDes;
    }

    public int getCarInfoType() {
        return carInfoType;
    }

    public void setCarInfoType(int carInfoType) {
        this.carInfoType = carInfoType;
    }

    public boolean isMustUploadFields() {
        return mustUploadFields;
    }

    public void setMustUploadFields(boolean mustUploadFields) {
        this.mustUploadFields = mustUploadFields;
    }

    public HomeAddCarTextConfig getFirstLaunchCoupon() {
        return firstLaunchCoupon;
    }

    public void setFirstLaunchCoupon(HomeAddCarTextConfig firstLaunchCoupon) {
        this.firstLaunchCoupon = firstLaunchCoupon;
    }

    public String getChecarTicket() {
        return checarTicket;
    }

    public void setChecarTicket(String checarTicket) {
        this.checarTicket = checarTicket;
    }

    public String getCmpTicket() {
        return cmpTicket;
    }

    public void setCmpTicket(String cmpTicket) {
        this.cmpTicket = cmpTicket;
    }

    /**
     * Returns the live set held by this object, not a copy, so any changes made through the
     * returned set alter the config itself.
     */
    @Nullable
    public Set<String> getChecarTicketList() {
        return checarTicketList;
    }

    /**
     * Clears the set, then adds every array element, so the array fully replaces the old contents.
     * Duplicates collapse: {"a","a","b"} leaves two entries, and an empty array leaves the set
     * empty. A null array makes Arrays.asList throw after the clear has already emptied the set.
     */
    public void setChecarTicketList(String[] checarTicketList) {
        this.checarTicketList.clear();
        this.checarTicketList.addAll(Arrays.asList(checarTicketList));
    }

    @Nullable
    public Set<String> getCmpTicketList() {
        return cmpTicketList;
    }

    /**
     * Follows the same clear-then-add steps as setChecarTicketList, so the same duplicate, empty
     * and null outcomes apply to cmpTicketList.
     */
    public void setCmpTicketList(String[] cmpTicketList) {
        this.cmpTicketList.clear();
        this.cmpTicketList.addAll(Arrays.asList(cmpTicketList));
    }

    public int getAddCarPage() {
        return addCarPage;
    }

    public void setAddCarPage(int addCarPage) {
        this.addCarPage = addCarPage;
    }

    /**
     * Returns whatever was last set, which is null until setWzQuoteRight is called.
     */
    @Nullable
    public RoadCameraHelpTextConfig getWzQuoteRight() {
        return wzQuoteRight;
    }

    public void setWzQuoteRight(RoadCameraHelpTextConfig wzQuoteRight) {
        this.wzQuoteRight = wzQuoteRight;
    }

    public int getHomeQuery() {
        return homeQuery;
    }

    public void setHomeQuery(int homeQuery) {
        this.homeQuery = homeQuery;
    }

    public EditCarConfig getEditCar() {
        return editCar;
    }

    public void setEditCar(EditCarConfig editCar) {
        this.editCar = editCar;
    }

    public EditCarConfig getAddCar() {
        return addCar;
    }

    public void setAddCar(EditCarConfig addCar) {
        this.addCar = addCar;
    }

    public WzListTab0 getWzListTab0() {
        return wzListTab0;
    }

    public void setWzListTab0(WzListTab0 wzListTab0) {
        this.wzListTab0 = wzListTab0;
    }

    public WzListDialogConfig getWzListDialog() {
        return wzListDialog;
    }

    public void setWzListDialog(WzListDialogConfig wzListDialog) {
        this.wzListDialog = wzListDialog;
    }

    public DriverLicenseConfig getAddDrivingLicense() {
        return addDrivingLicense;
    }

    public void setAddDrivingLicense(DriverLicenseConfig addDrivingLicense) {
        this.addDrivingLicense = addDrivingLicense;
    }
}
