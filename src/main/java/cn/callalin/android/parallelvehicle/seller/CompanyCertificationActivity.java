/*
 * Collects a seller's company certification in three table views (company info, business license
 * image, contact) backed by collector items. The form is either editable for a new submission or
 * shows a stored record read-only. In view mode, initData finds the dealer id through
 * CompanyCertificationService and asks the presenter to load the record. The result comes back
 * through onInfoLoaded, which fills the form and shows the audit status. A submission runs commit,
 * validateForm, buildSubmitInfo, then ImageUploader; only after both images upload are their
 * remote URLs placed in submitInfo and passed to presenter.submitCertification. The createMode
 * flag controls editability, the status bar, the confirm bar and the submit menu item.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationInfo;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationSubmitInfo;
import cn.callalin.android.parallelvehicle.model.entity.CompanyType;
import cn.callalin.android.parallelvehicle.seller.presenter.CompanyCertificationPresenter;
import cn.callalin.android.parallelvehicle.seller.service.CompanyCertificationService;
import cn.callalin.android.parallelvehicle.seller.view.CompanyCertificationView;
import cn.callalin.android.parallelvehicle.utils.ImageUploader;
import cn.callalin.android.parallelvehicle.widget.DialogHelper;
import cn.callalin.android.parallelvehicle.widget.collector.BrandCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CarImageCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CityCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorAdapter;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorCallback;
import cn.callalin.android.parallelvehicle.widget.collector.ImageCollectorItem;
import cn.callalin.android.parallelvehicle.widget.collector.InputCollector;
import cn.callalin.android.parallelvehicle.widget.collector.ListCollector2;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.parallelvehicle.widget.tableview.TableCell;
import cn.callalin.android.parallelvehicle.widget.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

public class CompanyCertificationActivity extends ParallelImportBaseActivity implements CompanyCertificationView, CollectorCallback, TableView.OnTableCellClickListener {
    private CompanyCertificationPresenter presenter;
    /**
     * True when the form is for a new submission and false when it shows a stored certification
     * read-only. readExtras sets it from the intent, and the rejection dialog in showStatus can
     * switch it to true at runtime.
     */
    private boolean createMode;

    private LinearLayout statusLayout;
    private TextView statusText;

    private TableView infoTable;
    private TableView licenseTable;
    private TableView contactTable;

    /**
     * Each adapter holds its collectors in the exact order initViews adds them. buildSubmitInfo
     * reads them by position (info 0 to 4, license 0, contact 0 to 2), so reordering those lists
     * breaks submission.
     */
    private CollectorAdapter<ImageCollectorItem> infoAdapter;
    private CollectorAdapter<ImageCollectorItem> licenseAdapter;
    private CollectorAdapter<ImageCollectorItem> contactAdapter;

    private InputCollector nameCollector;
    private CityCollector cityCollector;
    private InputCollector addressCollector;
    private ListCollector2 companyTypeCollector;
    private BrandCollector brandCollector;

    private CarImageCollector licenseCollector;
    private InputCollector contactNameCollector;
    private InputCollector contactPhoneCollector;
    private CarImageCollector visitCardCollector;

    private LinearLayout confirmLayout;
    private TextView tvConfirm;

    private ImageUploader uploadManager;
    /**
     * Rebuilt on every commit, then changed by the upload callback, which replaces the image paths
     * with the returned remote URLs before submitting.
     */
    private CompanyCertificationSubmitInfo submitInfo;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which is
     * why the flag is added. The mode travels under the same key that readExtras reads.
     */
    public final static void start(Context context, boolean createMode) {
        Intent intent = new Intent(context, CompanyCertificationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("company_certification_create", createMode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__company_certification_activity;
    }

    @Override
    protected void readExtras(Bundle extras) {
        // An intent without this extra opens the form in create mode.
        createMode = extras.getBoolean("company_certification_create", true);
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("");

        statusLayout = (LinearLayout) findViewById(R.id.ll_status);
        // The status bar shows only in view mode; the confirm bar below uses the opposite rule.
        statusLayout.setVisibility(createMode ? View.GONE : View.VISIBLE);
        statusText = (TextView) findViewById(R.id.tv_status);

        infoTable = (TableView) findViewById(R.id.tableview_info);

        // Text inputs take editability straight from createMode. The city, company-type and brand
        // pickers get no editable flag; they are locked only by the table's setCanClick, which
        // controls whether cell clicks reach onTableCellClick.
        nameCollector = new InputCollector(this, "").setInputType(1).setHint("请输入公司名称").setMaxLength(20).setEditable(createMode);
        cityCollector = new CityCollector(this, "", getSupportFragmentManager()).setCityHint("").setOptionEnabled(false);
        addressCollector = new InputCollector(this, "").setInputType(1).setHint("请填写详细地址").setMaxLength(50).setEditable(createMode);
        companyTypeCollector = new ListCollector2(this, "", getSupportFragmentManager(), R.array.piv__list_collector_company_certification_type);
        brandCollector = new BrandCollector(this, "", getSupportFragmentManager()).setBrandHint("请选择主营品牌");
        // The brand starts optional and becomes required only for the first company type in the
        // array (see updateCompanyTypeBrand) or for a loaded FourS record.
        brandCollector.setOptional(true);

        List<ImageCollectorItem> infoItems = new ArrayList<ImageCollectorItem>();
        infoItems.add(nameCollector);
        infoItems.add(cityCollector);
        infoItems.add(addressCollector);
        infoItems.add(companyTypeCollector);
        infoItems.add(brandCollector);

        infoAdapter = new CollectorAdapter(infoItems);
        infoTable.setCanClick(createMode);
        infoTable.setAdapter(infoAdapter);
        infoTable.setOnTableCellClickedListener(this);

        licenseTable = (TableView) findViewById(R.id.tableview_license);

        // A single-image collector. buildSubmitInfo reads element 0 of its URL list, so an image
        // must be present when the form is submitted.
        licenseCollector = new CarImageCollector(this, R.layout.piv__collector_image_large, "", getSupportFragmentManager())
                .setMaxImageCount(1).setDefaultImageRes(R.drawable.piv__select_image_default_certification_license);

        List<ImageCollectorItem> licenseItems = new ArrayList<ImageCollectorItem>();
        licenseItems.add(licenseCollector);

        licenseAdapter = new CollectorAdapter(licenseItems);
        licenseTable.setCanClick(createMode);
        licenseTable.setAdapter(licenseAdapter);
        licenseTable.setOnTableCellClickedListener(this);

        contactTable = (TableView) findViewById(R.id.tableview_contact);

        contactNameCollector = new InputCollector(this, "").setInputType(1).setHint("").setEditable(createMode).setMaxLength(4);
        contactPhoneCollector = new InputCollector(this, "").setInputType(1).setHint("请输入11位手机号码").setInputType(2).setMaxLength(11).setEditable(createMode);
        visitCardCollector = new CarImageCollector(this, R.layout.piv__collector_image_large, "", getSupportFragmentManager()).setMaxImageCount(1)
                .setDefaultImageRes(R.drawable.piv__select_image_default_certification_contact);

        List<ImageCollectorItem> contactItems = new ArrayList<ImageCollectorItem>();
        contactItems.add(contactNameCollector);
        contactItems.add(contactPhoneCollector);
        contactItems.add(visitCardCollector);

        contactAdapter = new CollectorAdapter(contactItems);
        contactTable.setCanClick(createMode);
        contactTable.setAdapter(contactAdapter);
        contactTable.setOnTableCellClickedListener(this);

        // Registering the activity as callback sends every collector change to onCollectorChanged.
        for (ImageCollectorItem item : infoItems) {
            item.setCallback(this);
        }

        for (ImageCollectorItem item : licenseItems) {
            item.setCallback(this);
        }

        for (ImageCollectorItem item : contactItems) {
            item.setCallback(this);
        }

        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
        confirmLayout.setVisibility(createMode ? View.VISIBLE : View.GONE);

        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        // The presenter reports load and submit results back through the CompanyCertificationView
        // methods below.
        presenter = new CompanyCertificationPresenter();
        presenter.attachView(this);
    }

    /**
     * Switches an already-shown form between read-only and editable; this is used when a rejected
     * certification is reopened. Notifying the adapters redraws the cells with the new
     * editability. invalidateOptionsMenu re-runs onCreateOptionsMenu, which adds or drops the
     * submit item based on createMode, so callers must set createMode first.
     */
    private void setEditable(boolean editMode) {
        infoTable.setCanClick(editMode);
        licenseTable.setCanClick(editMode);
        contactTable.setCanClick(editMode);

        nameCollector.setEditable(editMode);
        addressCollector.setEditable(editMode);

        contactNameCollector.setEditable(editMode);
        contactPhoneCollector.setEditable(editMode);

        infoAdapter.notifyDataSetChanged();
        licenseAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();

        statusLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        confirmLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);

        invalidateOptionsMenu();
    }

    @Override
    protected void onRefresh2() {
        // Re-runs initData, so in view mode the certification is fetched again.
        initData();
    }

    /**
     * A null info leaves the form untouched. setSelection(0) puts the cursor at the start of
     * filled text inputs. Each image collector receives a one-element list holding the stored URL.
     */
    private void fillForm(CompanyCertificationInfo info) {
        if (info != null) {
            nameCollector.setValue(info.dealerName);
            nameCollector.setSelection(0);

            cityCollector.setCityCode(info.cityCode);
            cityCollector.setCityName(info.cityName);

            addressCollector.setValue(info.dealerAddress);
            addressCollector.setSelection(0);

            // CompanyType.getById turns the stored numeric type into the display string the list
            // collector selects. The brand then becomes required only for FourS, matching the rule
            // that updateCompanyTypeBrand applies to user choices.
            companyTypeCollector.setSelectedValue(CompanyType.getById(info.companyType).getShowValue());
            brandCollector.setSelectedBrandIds(info.mainBrandList);
            if (info.companyType == CompanyType.FourS.getId()) {
                brandCollector.setOptional(false);
            } else {
                brandCollector.setOptional(true);
            }

            List<String> licenses = new ArrayList<String>();
            licenses.add(info.licenseUrl);
            licenseCollector.setImageUrls(licenses);

            contactNameCollector.setValue(info.contactName);
            contactPhoneCollector.setValue(info.contactPhone);

            List<String> visitCards = new ArrayList<String>();
            visitCards.add(info.visitCardUrl);
            visitCardCollector.setImageUrls(visitCards);

            infoAdapter.notifyDataSetChanged();
            licenseAdapter.notifyDataSetChanged();
            contactAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Dereferences info directly, so callers pass a non-null record. Status 1 shows the in-review
     * bar. Status 3 shows the failed-coloured bar and a dialog with the audit time: its first
     * button closes the page and its second reopens the form for editing. Any other status hides
     * the bar.
     */
    private void showStatus(CompanyCertificationInfo info) {
        switch (info.identityStatus) {
            case 1:
                statusLayout.setVisibility(View.VISIBLE);
                statusLayout.setBackgroundResource(R.color.piv__company_certification_status_handing);
                statusText.setText("正在审核中，请耐心等待");
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.piv__company_certification_status_handing_icon), null, null, null);
                break;
            case 3:
                statusLayout.setVisibility(View.VISIBLE);
                statusLayout.setBackgroundResource(R.color.piv__company_certification_status_failed);
                statusText.setText("");
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.piv__company_certification_status_success_icon), null, null, null);

                DialogHelper.showDialog(getSupportFragmentManager(), "", "" + info.auditTime, "", "", new DialogHelper.DialogListener() {
                    @Override
                    public void onFirstButtonClick() {
                        finish();
                    }

                    @Override
                    public void onSecondButtonClick() {
                        // createMode must be set before setEditable, because the menu rebuild that
                        // setEditable triggers checks it.
                        createMode = true;
                        setEditable(true);
                    }
                });
                break;
            default:
                statusLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * In view mode, a missing user or missing status sends dealer id 0 to the presenter. The
     * loading status is shown before the request; onInfoLoaded, onInfoError or onNoNetwork later
     * replace it. In create mode the load view is marked as having data at once, so the empty form
     * shows.
     */
    @Override
    protected void initData() {
        if (!createMode) {
            CompanyCertificationStatus status = null;
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null) {
                status = CompanyCertificationService.getCertificationStatus(authUser.getCallalinId());
            }

            showLoadingStatus();
            presenter.loadCertificationInfo(status != null ? status.dealerId : 0);
        } else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
        }
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected boolean showTopBarDivider() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item exists only in create mode; choosing it, like tapping the confirm
        // button, runs commit.
        if(createMode) {
            getMenuInflater().inflate(R.menu.piv__menu_submit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.submit) {
            commit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTableCellClick(ViewGroup tableView, View cellView, int cellNo, TableCell cell) {
        ImageCollectorItem item = null;
        if (tableView == licenseTable) {
            item = licenseAdapter.getData().get(cellNo);
        } else if (tableView == infoTable) {
            item = infoAdapter.getData().get(cellNo);
        } else if (tableView == contactTable) {
            item = contactAdapter.getData().get(cellNo);
        }

        if (item != null) {
            item.onCellClick();
        }
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onCollectorChanged(ImageCollectorItem item) {
        if (item == companyTypeCollector) {
            updateCompanyTypeBrand(item.getValue());
        }

        infoAdapter.notifyDataSetChanged();
        licenseAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Compares against element 0 of the same string array the type collector was built from.
     * Choosing that entry makes the brand required; any other value, including null
     * (TextUtils.equals accepts null), makes it optional.
     */
    private void updateCompanyTypeBrand(String companyType) {
        String[] companyArr = getResources().getStringArray(R.array.piv__list_collector_company_certification_type);

        if (TextUtils.equals(companyType, companyArr[0])) {
            brandCollector.setOptional(false);
        } else {
            brandCollector.setOptional(true);
        }
    }

    /**
     * Walks the info, license and contact tables in order and stops at the first failure, showing
     * a toast and returning false. The address has its own message. Other required collectors
     * without a value get a label-based toast. The company name and contact name are also matched
     * against a pattern.
     */
    private boolean validateForm() {

        for (ImageCollectorItem collector : infoAdapter.getData()) {

            if (collector == addressCollector) {
                if (collector.isOptional() || collector.hasValue()) {
                    continue;
                } else {
                    ThreadUtils.toast("公司详细地址不能为空");
                    return false;
                }
            }

            if (!collector.isOptional() && !collector.hasValue()) {
                ThreadUtils.toast(collector.getLabel() + "");
                return false;
            }

            if (collector == nameCollector) {
                if (!nameCollector.getValue().matches("")) {
                    ThreadUtils.toast(nameCollector.getLabel() + "只允许输入中文");
                    return false;
                }
            }
        }

        // A license collector passes if it is optional or has a value; otherwise validation fails.
        for (ImageCollectorItem collector : licenseAdapter.getData()) {
            if (collector.isOptional() || collector.hasValue()) {
                continue;
            }

            ThreadUtils.toast(collector.getLabel() + "");
            return false;
        }

        // Contact collectors are checked for required values, then the contact name goes through
        // the same pattern check as the company name.
        for (ImageCollectorItem collector : contactAdapter.getData()) {
            if (!collector.isOptional() && !collector.hasValue()) {
                ThreadUtils.toast(collector.getLabel() + "");
                return false;
            }

            if (collector == contactNameCollector && !contactNameCollector.getValue().matches("")) {
                ThreadUtils.toast(contactNameCollector.getLabel() + "只允许输入中文");
                return false;
            }
        }

        return true;
    }

    /**
     * Reads every field by list position, matching the order in initViews. Brand ids are collected
     * only for FourS, skipping null entities; for other types mainBrandList is left unset. At this
     * point the image URLs are whatever the collectors hold, and commit uploads them as local
     * paths.
     */
    private void buildSubmitInfo() {
        submitInfo = new CompanyCertificationSubmitInfo();
        submitInfo.dealerName = infoAdapter.getData().get(0).getValue();
        submitInfo.cityCode = ((CityCollector) infoAdapter.getData().get(1)).getCityCode();
        submitInfo.dealerAddress = infoAdapter.getData().get(2).getValue();
        // CompanyType.getByValue reverses the display-string mapping that fillForm uses.
        submitInfo.companyType = CompanyType.getByValue(infoAdapter.getData().get(3).getValue()).getId();

        if (submitInfo.companyType == CompanyType.FourS.getId()) {
            submitInfo.mainBrandList = new ArrayList<Long>();
            BrandCollector collector = (BrandCollector) infoAdapter.getData().get(4);
            if (collector != null && CollectionUtils.isNotEmpty(collector.getSelectedBrands())) {
                for (BrandEntity entity : collector.getSelectedBrands()) {
                    if (entity != null) {
                        submitInfo.mainBrandList.add(entity.getId());
                    }
                }
            }
        }

        // Element 0 is the collector's single image. validateForm guarantees that it exists only
        // while the collector is not optional.
        submitInfo.licenseUrl = ((CarImageCollector) licenseAdapter.getData().get(0)).getImageUrls().get(0);

        submitInfo.contactName = contactAdapter.getData().get(0).getValue();
        submitInfo.contactPhone = contactAdapter.getData().get(1).getValue();
        submitInfo.visitCardUrl = ((CarImageCollector) contactAdapter.getData().get(2)).getImageUrls().get(0);
    }

    /**
     * Runs only after validation passes. The loading dialog opened here is closed by the upload
     * failure callback or by one of the submit callbacks. Each upload item carries a group name,
     * so the success callback can map remote URLs back to the right field whatever order the list
     * returns.
     */
    private void commit() {
        if (validateForm()) {
            showLoadingDialog("");

            buildSubmitInfo();

            List<ImageUploader.UploadItem> uploadItems = new ArrayList<ImageUploader.UploadItem>();

            ImageUploader.UploadItem item01 = new ImageUploader.UploadItem();
            item01.localUrl = submitInfo.licenseUrl;
            item01.groupName = "license";
            uploadItems.add(item01);

            ImageUploader.UploadItem item02 = new ImageUploader.UploadItem();
            item02.localUrl = submitInfo.visitCardUrl;
            item02.groupName = "contact";
            uploadItems.add(item02);

            // Created once and reused across commits; setUploadItems replaces the items each time.
            if (uploadManager == null) {
                uploadManager = new ImageUploader("pingxingzhijia", "");
            }

            uploadManager.setUploadItems(uploadItems);
            uploadManager.upload(new ImageUploader.UploadListener() {
                        @Override
                        public void onUploadSuccess(List<ImageUploader.UploadItem> itemList) {
                            // If the returned list is empty, submitInfo keeps its local paths and
                            // is still submitted.
                            if (CollectionUtils.isNotEmpty(itemList)) {
                                for (ImageUploader.UploadItem item : itemList) {
                                    if (TextUtils.equals(item.groupName, "license")) {
                                        submitInfo.licenseUrl = item.remoteUrl;
                                    } else if (TextUtils.equals(item.groupName, "contact")) {
                                        submitInfo.visitCardUrl = item.remoteUrl;
                                    }
                                }
                            }

                            presenter.submitCertification(submitInfo);
                        }

                        @Override
                        public void onUploadFailed(String s) {
                            dismissLoadingDialog();
                            // submitInfo is left as built, so the next commit rebuilds and retries
                            // it in full.
                            DialogHelper.showDialog(getSupportFragmentManager(), null, "", "", null, null);
                        }
                    },
                    null);
        }
    }

    @Override
    public void onInfoError(int code, String message) {
        // Load failures only change the load view status; the form is not filled.
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onNoNetwork(String message) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onInfoLoaded(CompanyCertificationInfo info) {
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
        fillForm(info);
        showStatus(info);
    }

    @Override
    public void onSubmitError(int code, String message) {
        dismissLoadingDialog();
        DialogHelper.showDialog(getSupportFragmentManager(), "", null, "", null, null);
    }

    @Override
    public void onSubmitNetworkError(String message) {
        dismissLoadingDialog();
        DialogHelper.showDialog(getSupportFragmentManager(), "", null, "", null, null);
    }

    @Override
    public void onSubmitSuccess(Boolean isSuccess) {
        dismissLoadingDialog();
        // The first button closes this screen and reopens it in view mode, so the newly submitted
        // record is loaded along with its audit status.
        DialogHelper.showDialog(getSupportFragmentManager(), "", null, "", null, new DialogHelper.DialogListener() {
            @Override
            public void onFirstButtonClick() {
                finish();
                start(CompanyCertificationActivity.this,false);
            }

            @Override
            public void onSecondButtonClick() {

            }
        });
    }
}
