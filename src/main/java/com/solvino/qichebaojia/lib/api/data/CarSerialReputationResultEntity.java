/*
 * Serializable wrapper that groups three parts of a series reputation response: a car price list,
 * the score summary in CarSerialReputationScoreEntity, and a report object. Each part is held by
 * reference, and any of them may be null when unset.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarSerialReputationResultEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private CarCategoryPriceResultEntity carList;
	private CarSerialReputationScoreEntity commentScore;
	private CarSerialReputationReportEntity report;
	
	public CarCategoryPriceResultEntity getCarList() {
		return carList;
	}
	public void setCarList(CarCategoryPriceResultEntity carList) {
		this.carList = carList;
	}
	public CarSerialReputationScoreEntity getCommentScore() {
		return commentScore;
	}
	public void setCommentScore(CarSerialReputationScoreEntity commentScore) {
		this.commentScore = commentScore;
	}
	public CarSerialReputationReportEntity getReport() {
		return report;
	}
	public void setReport(CarSerialReputationReportEntity report) {
		this.report = report;
	}
}
