package api;

import android.net.Uri;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.role.model.ItemRoleModel;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 社区标签下的角色（版主、车主等）列表
 */
public class RoleApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getSaturnHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public List<ItemRoleModel> getRoleList(String tagId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/tag/role-list.htm?tagId=" + Uri.encode(tagId), ItemRoleModel.class);
    }
}
