package ui;

import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.List;

/** A user's page in the dealer community: follow state, profile, topics/replies and dealer certification. */
public interface CompanyMainPageView {
    void onFollowError(int errorCode, String errorMessage);

    void onFollowException(String exceptionMessage);

    void onFollowResult(boolean result);

    void onUnfollowError(int errorCode, String errorMessage);

    void onUnfollowException(String exceptionMessage);

    void onUnfollowResult(boolean result);

    void onFollowStatusError(int errorCode, String errorMessage);

    void onFollowStatusException(String exceptionMessage);

    void onFollowStatus(int status);

    void onUserInfoError(int errorCode, String errorMessage);

    void onUserInfoException(String exceptionMessage);

    void onUserInfo(UserJsonData userJsonData);

    void onTopicListError(int errorCode, String errorMessage, int tabIndex);

    void onTopicListException(String exceptionMessage, int tabIndex);

    void onTopicList(List<TopicItemViewModel> topicList, int tabIndex);

    void onMoreTopicListError(int errorCode, String errorMessage, int tabIndex);

    void onMoreTopicListException(String exceptionMessage, int tabIndex);

    void onMoreTopicList(List<TopicItemViewModel> topicList, int tabIndex);

    void onCertificationStatus(CompanyCertificationStatus certificationStatus);

    void onCertificationStatusError(int errorCode, String errorMessage);

    void onCertificationStatusException(String exceptionMessage);

    void onHasMore(boolean hasMore);
}
