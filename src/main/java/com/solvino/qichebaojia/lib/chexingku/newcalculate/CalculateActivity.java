/*
 * Starts the calculator screen and passes the caller's car and price data to it as intent extras.
 * Every launch overload writes totalPrice and calcType; the other keys vary by overload.
 * initExtras keeps the delivered bundle, and afterViews hands that same bundle to
 * CalculateContainerFragment, so the keys written here are the ones the pages below it can read.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

public class CalculateActivity extends McbdBaseActivity {
    private Bundle extras;

    /**
     * Full variant: brand, series and car type ids and names, plus price and calculation type,
     * without loan terms. The loanYear and downPayment keys are left out of the bundle.
     */
    public static void launch(Context context, int brandId, int serialId, int carTypeId, String serialName,String carTypeName,
                              long totalPrice, CalcType calcType) {
        Intent intent = new Intent(context, CalculateActivity.class);
        Bundle args = new Bundle();
        args.putInt("brandId", brandId);
        args.putInt("serialId", serialId);
        args.putInt("carTypeId", carTypeId);
        args.putString("serialName", serialName);
        args.putString("carTypeName", carTypeName);
        args.putLong("totalPrice", totalPrice);
        args.putSerializable("calcType", calcType);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Same keys as the first overload, plus loanYear and downPayment, so the screen opens with
     * loan terms preset.
     */
    public static void launch(Context context, int brandId, int serialId, int carTypeId, String serialName,String carTypeName,
                              long totalPrice, CalcType calcType, int loanYear,
                              double downPayment) {
        Intent intent = new Intent(context, CalculateActivity.class);
        Bundle args = new Bundle();
        args.putInt("brandId", brandId);
        args.putInt("serialId", serialId);
        args.putInt("carTypeId", carTypeId);
        args.putString("serialName", serialName);
        args.putString("carTypeName", carTypeName);
        args.putLong("totalPrice", totalPrice);
        args.putSerializable("calcType", calcType);
        args.putInt("loanYear", loanYear);
        args.putDouble("downPayment", downPayment);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Like the first overload but without brandId, so that key is absent from the bundle.
     */
    public static void launch(Context context, int serialId, int carTypeId, String serialName, String carTypeName,
                              long totalPrice, CalcType calcType) {
        Intent intent = new Intent(context, CalculateActivity.class);
        Bundle args = new Bundle();
        args.putInt("serialId", serialId);
        args.putInt("carTypeId", carTypeId);
        args.putString("serialName", serialName);
        args.putString("carTypeName", carTypeName);
        args.putLong("totalPrice", totalPrice);
        args.putSerializable("calcType", calcType);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Minimal variant: only the price and which calculation to show, with no car identity.
     */
    public static void launch(Context context, long totalPrice, CalcType calcType) {
        Intent intent = new Intent(context, CalculateActivity.class);
        Bundle args = new Bundle();
        args.putLong("totalPrice", totalPrice);
        args.putSerializable("calcType", calcType);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Price, calculation type and loan terms, without any car identity. Unlike the overload above,
     * the loan terms come before the price in the parameter order.
     */
    public static void launch(Context context, int loanYear, double downPayment, long totalPrice,
                              CalcType calcType) {
        Intent intent = new Intent(context, CalculateActivity.class);
        Bundle args = new Bundle();
        args.putLong("totalPrice", totalPrice);
        args.putSerializable("calcType", calcType);
        args.putInt("loanYear", loanYear);
        args.putDouble("downPayment", downPayment);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    /**
     * Stores the bundle only when it is non-null, so a launch without extras leaves the field
     * null, and that null is then passed on as the fragment's arguments.
     */
    @Override
    public void initExtras(Bundle extras) {
        super.initExtras(extras);
        if (extras != null) {
            this.extras = extras;
        }
    }

    /**
     * Passes the stored bundle unchanged as the container's arguments, so the container sees
     * exactly the keys that launch wrote.
     */
    @Override
    public void afterViews() {
        replaceFragment(CalculateContainerFragment.newInstance(extras));
    }

    @Override
    public String getStatName() {
        return "购车计算器";
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean isCreateDefaultToolbar() {
        return true;
    }

}
