package cn.callalin.rendavik.android.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.rendavik.android.model.CarEvaluationResult;

/**
 * Evaluates a used car: model, city, month of first registration and mileage (km); the phone is
 * sent for sell-side evaluations. The path is guessed after CarListApi's (no file names it).
 */
public class CarEvaluationRequest extends CarListApi {
    private Integer city;
    private Integer model;
    private int boardYear;
    private int boardMonth;
    private Integer mileage;
    private String phone;

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public void setBoardYear(int boardYear) {
        this.boardYear = boardYear;
    }

    public void setBoardMonth(int boardMonth) {
        this.boardMonth = boardMonth;
    }

    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CarEvaluationResult requestResult() throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/car/evaluate.htm?");
        url.append("city=").append(city == null ? "" : city);
        url.append("&model=").append(model == null ? "" : model);
        if (boardYear > 0) {
            url.append("&boardYear=").append(boardYear).append("&boardMonth=").append(boardMonth);
        }
        url.append("&mileage=").append(mileage == null ? "" : mileage);
        if (phone != null) {
            url.append("&phone=").append(phone);
        }
        return httpGetData(url.toString(), CarEvaluationResult.class);
    }
}
