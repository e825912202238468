package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;
import cn.callalin.android.parallelvehicle.seller.service.CompanyCertificationService;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.Collections;
import java.util.List;

import datamodel.CertificationModel;
import saturn.ApiEnvironment;
import ui.CompanyMainPageView;

/**
 * A user's community page: follow state and follow/unfollow, the profile, the user's topics
 * (tab 0) or replies (tab 1) 20 a page through the community's API, and the dealer certification.
 * The community paths other than the user's topic list are guessed.
 */
public class CompanyMainPagePresenter {
    private static final String[] LIST_PATHS = {"/api/open/user/topic-list.htm", "/api/open/user/comment-list.htm"};

    private final UserApi api = new UserApi();
    private final CertificationModel certificationModel = new CertificationModel();
    private CompanyMainPageView view;
    private int page;

    public void setView(CompanyMainPageView view) {
        this.view = view;
    }

    private static int code(Exception e) {
        return ApiContext.errorCode(e);
    }

    public void loadFollowStatus(final String userId) {
        ApiExecutor.execute(new ApiContext<CompanyMainPageView, Integer>(view) {
            @Override
            public Integer request() throws Exception {
                return api.getFollowStatus(userId);
            }

            @Override
            public void onApiSuccess(Integer status) {
                get().onFollowStatus(status == null ? 0 : status);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onFollowStatusException(e.getMessage());
                else get().onFollowStatusError(code(e), e.getMessage());
            }
        });
    }

    public void follow(final String userId) {
        ApiExecutor.execute(new ApiContext<CompanyMainPageView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return api.setFollow(userId, true);
            }

            @Override
            public void onApiSuccess(Boolean result) {
                get().onFollowResult(result);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onFollowException(e.getMessage());
                else get().onFollowError(code(e), e.getMessage());
            }
        });
    }

    public void unfollow(final String userId) {
        ApiExecutor.execute(new ApiContext<CompanyMainPageView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return api.setFollow(userId, false);
            }

            @Override
            public void onApiSuccess(Boolean result) {
                get().onUnfollowResult(result);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onUnfollowException(e.getMessage());
                else get().onUnfollowError(code(e), e.getMessage());
            }
        });
    }

    public void loadUserInfo(final String userId) {
        ApiExecutor.execute(new ApiContext<CompanyMainPageView, UserJsonData>(view) {
            @Override
            public UserJsonData request() throws Exception {
                return api.getUserInfo(userId);
            }

            @Override
            public void onApiSuccess(UserJsonData data) {
                get().onUserInfo(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onUserInfoException(e.getMessage());
                else get().onUserInfoError(code(e), e.getMessage());
            }
        });
    }

    public void loadCertificationStatus(final String userId) {
        ApiExecutor.execute(new ApiContext<CompanyMainPageView, CompanyCertificationStatus>(view) {
            @Override
            public CompanyCertificationStatus request() throws Exception {
                CompanyCertificationStatus status = certificationModel.getCertificationStatus(userId);
                CompanyCertificationService.saveCertificationStatus(userId, status);
                return status;
            }

            @Override
            public void onApiSuccess(CompanyCertificationStatus data) {
                get().onCertificationStatus(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onCertificationStatusException(e.getMessage());
                else get().onCertificationStatusError(code(e), e.getMessage());
            }
        });
    }

    public void loadTopicList(String userId, int tabIndex) {
        loadTopics(userId, tabIndex, 1);
    }

    public void loadMoreTopicList(String userId, int tabIndex) {
        loadTopics(userId, tabIndex, page + 1);
    }

    private void loadTopics(final String userId, final int tabIndex, final int pageToLoad) {
        final PageModel pageModel = new PageModel(PageModel.PageMode.PAGE, pageToLoad, 20);
        ApiExecutor.execute(new ApiContext<CompanyMainPageView, List<TopicItemViewModel>>(view) {
            @Override
            public List<TopicItemViewModel> request() throws Exception {
                StringBuilder url = new StringBuilder(LIST_PATHS[tabIndex]).append("?userId=").append(userId);
                return ApiEnvironment.getInstance().convertTopics(api.getList(url, pageModel, TopicListJsonData.class));
            }

            @Override
            public void onApiSuccess(List<TopicItemViewModel> data) {
                page = pageToLoad;
                if (pageToLoad == 1) get().onTopicList(data, tabIndex);
                else get().onMoreTopicList(data, tabIndex);
                get().onHasMore(pageModel.isHasMore());
            }

            @Override
            public void onApiFailure(Exception e) {
                boolean network = e instanceof HttpException;
                if (pageToLoad == 1) {
                    if (network) get().onTopicListException(e.getMessage(), tabIndex);
                    else get().onTopicListError(code(e), e.getMessage(), tabIndex);
                } else {
                    if (network) get().onMoreTopicListException(e.getMessage(), tabIndex);
                    else get().onMoreTopicListError(code(e), e.getMessage(), tabIndex);
                }
            }
        });
    }

    static class UserApi extends SaturnApi {
        /** 0 not followed, otherwise followed. */
        Integer getFollowStatus(String userId) throws Exception {
            return httpGetData("/api/open/user/follow-status.htm?userId=" + userId, Integer.class);
        }

        boolean setFollow(String userId, boolean follow) throws Exception {
            return httpPost(follow ? "/api/open/user/follow.htm" : "/api/open/user/unfollow.htm",
                    Collections.singletonList(new NameValuePair("userId", userId))).isSuccess();
        }

        UserJsonData getUserInfo(String userId) throws Exception {
            return httpGetData("/api/open/user/profile-info.htm?userId=" + userId, UserJsonData.class);
        }
    }
}
