package helper;

import android.content.Context;
import android.view.View;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.clue.model.ClueRequest;
import cn.callalin.android.parallelvehicle.clue.presenter.ClueInputPresenter;
import cn.callalin.android.parallelvehicle.clue.widget.ClueInputView;
import cn.callalin.android.parallelvehicle.model.data.LoanModel;
import cn.callalin.android.parallelvehicle.model.entity.db.LoanInfo;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;
import cn.callalin.android.parallelvehicle.order.OrderSubmitter;

import model.ClueConfig;
import view.LoanBuyCarView;

/**
 * The name / phone / city form of a lead page (ClueInputPresenter) set up from a ClueConfig, and
 * the lead's submission: the order goes to OrderSubmitter, loan wishes to the server.
 */
public class ClueInputHelper extends ClueInputPresenter {
    public interface OnSelectCityListener extends ClueInputListener {
    }

    private final ClueInputView view;
    private final Context context;

    public ClueInputHelper(ClueInputView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
    }

    public void setOnSelectCityListener(OnSelectCityListener listener) {
        setListener(listener);
    }

    /** Starts the form with the config's city and the name and phone the user gave last time. */
    public void setClueConfig(ClueConfig config) {
        ClueRequest request = new ClueRequest();
        request.setOrderType(config.getOrderType());
        request.setCityName(config.getCityName());
        request.setCityCode(config.getCityCode());
        setRequest(request);
        view.getChangeCityView().setVisibility(config.isShowCity() ? View.VISIBLE : View.GONE);
    }

    public boolean validateInput() {
        return isInputValid();
    }

    /** Copies the form into the order and hands it on to be sent. */
    public void submitOrder(Order order, boolean fromAskPrice) {
        fillOrder(order);
        new OrderSubmitter().submit(order);
    }

    /** Sends the loan wishes of a lead; a loan form hears of a failure. */
    public void submitLoanInfo(final LoanInfo loanInfo) {
        ApiExecutor.execute(new ApiContext<Context, Void>(context) {
            @Override
            public Void request() throws Exception {
                new LoanModel().submitLoanInfo(loanInfo);
                return null;
            }

            @Override
            public void onApiSuccess(Void data) {
            }

            @Override
            public void onApiFailure(Exception e) {
                if (!(get() instanceof LoanBuyCarView)) {
                    return;
                }
                LoanBuyCarView loanView = (LoanBuyCarView) get();
                if (e instanceof HttpException) {
                    loanView.onSubmitNoNetwork(e.getMessage());
                } else {
                    loanView.onSubmitError(ApiContext.errorCode(e), e.getMessage());
                }
            }
        });
    }
}
