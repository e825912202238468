package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.role.model.ItemRoleModel;

import java.util.List;

/**
 * 角色列表：每行一个角色名与担任者昵称
 */
public class RoleListAdapter extends RecyclerView.Adapter<RoleListAdapter.RoleHolder> {
    private final List<ItemRoleModel> roles;

    public RoleListAdapter(List<ItemRoleModel> roles) {
        this.roles = roles;
    }

    @Override
    public RoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saturn__item_role, parent, false));
    }

    @Override
    public void onBindViewHolder(RoleHolder holder, int position) {
        ItemRoleModel role = roles.get(position);
        holder.role.setText(role.getRoleName());
        holder.name.setText(role.getNickName());
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    static class RoleHolder extends RecyclerView.ViewHolder {
        final TextView role;
        final TextView name;

        RoleHolder(View itemView) {
            super(itemView);
            role = (TextView) itemView.findViewById(R.id.role);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
