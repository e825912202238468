/*
 * Builds a scrollable-height list by hand from a CalculateAdapter, reusing the existing child at
 * each index as the convert view instead of recycling like a ListView. fillLinearLayout walks
 * every adapter position; getPositions gives a group index plus a sub index, where -1 marks a
 * group row. For each row it wires tab indicators, money fields, check areas, item clicks and
 * explanation clicks to the listener fields. It also records each group's top offset for
 * getItemOffsetY, then sets its own height to the summed heights of visible rows. setAdapter
 * registers an observer so every adapter change reruns the whole fill, and listeners or tab
 * indices read during the fill take effect only on the next fill.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.calculate.adapter.CalculateAdapter;
import com.solvino.qichebaojia.lib.model.ListItem;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.HashMap;

/**
 * 这个LinearLayout可生成列表
 */
public class CalculateLinearLayoutListView extends LinearLayout {

  static final String TAG = "CalculateLinearLayoutListView";
  /**
   * 存放唯一标识的即 groupName 相对的距离
   */
  private final HashMap<String, Integer> itemsOffsetY = new HashMap<>();
  /**
   * Source of every row; when null the fill sees a count of 0 and only resets the height.
   */
  private CalculateAdapter mAdapter;
  private LayoutInflater mInflater;
  /**
   * Registered only on the current adapter; setAdapter unregisters it from the previous one so an
   * old adapter no longer triggers fills.
   */
  private LinerLayoutDataSetObserver mDataSetObserver;
  /**
   * Checked at fill time rather than at click time, so rows built while this is null get no item
   * click handler until the next fill.
   */
  OnItemClickListener mOnItemClickListener = null;
  /**
   * Checked inside the watcher at each text change, so it can be set after the rows exist.
   */
  OnTextChangedListener mOnTextChangedListener;
  OnCheckedChangeListener mOnCheckedChangeListener;
  OnClickExplainListener mOnClickExplainListener;
  /**
   * Passed to the indicator of the group whose name equals the literal 商业保险 during each fill.
   */
  private TabButtonIndicator.OnTabButtonClickListener mOnTabButtonClickListener;
  private TabButtonIndicator.OnTabButtonClickListener mOnTabButtonClickListener_SPF;
  /**
   * Tab selected on that group's indicator each fill; it overwrites any selection the user made
   * since the last fill.
   */
  private int mTabButtonIndicatorIndex = 2;
  /**
   * Tab selected on the indicator of the group named 上牌费, applied the same way at each fill.
   */
  private int mTabButtonIndicatorIndex_SPF = 0;

  public CalculateLinearLayoutListView(Context context) {
    super(context);
    init(context);
  }

  public CalculateLinearLayoutListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }


  private void init(Context context) {
    init(context, null);
  }

  /**
   * Vertical orientation makes rows stack, so the sum of their heights is the layout height.
   */
  private void init(Context context, AttributeSet attrs) {
    setOrientation(LinearLayout.VERTICAL);
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  private void fillLinearLayout() {
    // Cleared first so groups that disappeared from the adapter do not keep stale offsets.
    itemsOffsetY.clear();
    int offsetY = 0;
    int count = mAdapter == null ? 0 : mAdapter.getCount();
    for (int i = 0; i < count; i++) {
      final ListItem item = mAdapter.getItem(i);
      // positions[0] is the group index; positions[1] is the index inside that group, or -1 for
      // the group row itself.
      final int[] positions = mAdapter.getPositions(i);
      boolean isNeedAddView = true;
      // The child at the same index is offered for reuse; it is null once i passes the current
      // child count.
      View v = getChildAt(i);
      View result = null;
      if (positions[1] == -1) {// 大类
        // Stored before this row's height is added, so it is the row's top. For example, with
        // visible rows of 40 and 60 px above, the next group gets 100.
        itemsOffsetY.put(item.getName(), offsetY);

        if (mAdapter.getItem(i).getName().equals("商业保险")){
          result = mAdapter.getViewSybx(positions[0], v, this);
          TabButtonIndicator indicator = (TabButtonIndicator) result.findViewById(R.id.tabButtonIndicator);
          indicator.selectTabButton(mTabButtonIndicatorIndex);
          indicator.setOnTabButtonClick(mOnTabButtonClickListener);
        } else {
          result = mAdapter.getView(positions[0], v, this);
          if (item.getName().equalsIgnoreCase("上牌费")) {
            TabButtonIndicator indicator = (TabButtonIndicator) result.findViewById(R.id.tabButtonIndicator);
            indicator.selectTabButton(mTabButtonIndicatorIndex_SPF);
            indicator.setOnTabButtonClick(mOnTabButtonClickListener_SPF);
          }
        }

        // A different view from the adapter replaces the old child at index i; the same view is
        // kept in place and not re-added.
        if (result != v) {
          if (v != null) {
            isNeedAddView = true;
            removeView(v);
          } else {
            isNeedAddView = true;
          }
        } else {
          isNeedAddView = false;
        }
        //设置OnClick事件
        if (item.isShowSelectItems() && item.getSelectItems() != null && item.getSelectItems().size() > 0) {
          if (mOnItemClickListener != null) {
            result.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                mOnItemClickListener.onItemClick(CalculateLinearLayoutListView.this, view, positions[0], item);
              }
            });
          }
        }
      } else {
        if ("商业保险".equalsIgnoreCase(item.getParentName())) {
          result = mAdapter.getSubViewSybx(positions[0], positions[1], v, this, true);
        } else {
          result = mAdapter.getSubView(positions[0], positions[1], v, this);
        }

        if (result != v) {
          if (v != null) {
            isNeedAddView = true;
            removeView(v);
          } else {
            isNeedAddView = true;
          }
        } else {
          isNeedAddView = false;
        }

        // Sub rows with an etMoney field get focus and text handling; rows without one skip it.
        View etMoney = result.findViewById(R.id.etMoney);
        if (etMoney != null) {
          final EditText text = (EditText) etMoney;
          // Leaving an empty field writes "0", which also runs the watcher below with that text.
          text.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
              if (!hasFocus) {
                String price = text.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                  text.setText("0");
                }
              }
            }
          });
          // The previous watcher is kept as a tag so a reused EditText does not keep firing a
          // watcher bound to an older position and item.
          Object oldWatcher = text.getTag(R.id.etMoney);
          if (oldWatcher instanceof TextWatcher) {
            text.removeTextChangedListener((TextWatcher) oldWatcher);
          }
          TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              CharSequence price = s;
              if (null != mOnTextChangedListener) {
                // Normalizes zero-led input through Utils; calling setText inside onTextChanged
                // runs this watcher again with the rewritten text.
                if (Utils.isTwoZero(s.toString())) {
                  price = "0";
                  text.setText("0");
                } else if (Utils.isStartZero(s.toString())) {
                  price = Utils.formatterToZero(s.toString());
                  text.setText(price);
                }
                // Blank or whitespace-only text reaches the listener as "0".
                mOnTextChangedListener.onTextChanged(TextUtils.isEmpty(price.toString().trim())?"0":price, positions[0], positions[1], item);
              }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
          };
          text.addTextChangedListener(watcher);
          text.setTag(R.id.etMoney, watcher);
        }//End Money
        // The whole check area toggles the box, but only when the box is visible at fill time.
        View llCheckArea = result.findViewById(R.id.llCheckArea);
        if (llCheckArea != null) {
          LinearLayout llCA = (LinearLayout) llCheckArea;
          final CheckBox box = (CheckBox) result.findViewById(R.id.cbCheck);
          if (box.getVisibility() == View.VISIBLE) {
            llCA.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                // Toggling here goes through the box's own change listener, so area taps and
                // direct box taps report the same way.
                box.setChecked(!box.isChecked());
              }
            });
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (null != mOnCheckedChangeListener) {
                  mOnCheckedChangeListener.onCheckedChange(positions[0], positions[1], arg1, item);
                }
              }
            });
          }
        }

        //设置OnClick事件
        if (item.isShowSelectItems() && item.getSelectItems() != null && item.getSelectItems().size() > 0) {
          if (mOnItemClickListener != null) {
            result.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                mOnItemClickListener.onSubItemClick(CalculateLinearLayoutListView.this, view, positions[0], positions[1], item);
              }
            });
          }
        }
      }//End subView

      //添加说明监听
      if (item.getExplanationId() != -1){
        addClickExplainListener(result,item.getName(),item.getExplanationId());
      }

      // Inserting at index i keeps child order equal to adapter order, which the reuse by
      // getChildAt(i) depends on.
      if (isNeedAddView) {
        addView(result, i);
      }

      // measure(0, 0) passes UNSPECIFIED for both axes and gives each row its natural height; rows
      // that are GONE or INVISIBLE add nothing.
      if (result.getVisibility() == View.VISIBLE) {
        result.measure(0, 0);
        int h = result.getMeasuredHeight();
        offsetY += h;
      }
    }

    // Needs layout params already present, which means the view must sit in a parent before the
    // adapter is set or notified.
    ViewGroup.LayoutParams params = getLayoutParams();
    params.height = offsetY;
    setLayoutParams(params);
  }

  /**
   * Unknown names return 0, the same value as the first group's offset. Offsets are only valid
   * after a fill.
   */
  public int getItemOffsetY(String itemName) {
    if (itemsOffsetY.get(itemName) == null) {
      return 0;
    }
    return itemsOffsetY.get(itemName);
  }

  /**
   * 为条目说明绑定事件
   */
  private void addClickExplainListener(View result, final String title, final int explainId) {
    // Rows without a tvExplain view are skipped; title and id are captured per row for the
    // callback.
    final View viewById = result.findViewById(R.id.tvExplain);
    if (null != viewById) {
      TextView viewExplain = (TextView) viewById;
      viewExplain.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (null != mOnClickExplainListener) {
            mOnClickExplainListener.onClickExplain(title, explainId);
          }
        }
      });
    }
  }


  public BaseAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Swaps observers and then rebuilds at once; passing null leaves no observer and resets the
   * height to 0.
   */
  public void setAdapter(CalculateAdapter adapter) {
    if (this.mAdapter != null && mDataSetObserver != null) {
      this.mAdapter.unregisterDataSetObserver(mDataSetObserver);
      mDataSetObserver = null;
    }

    this.mAdapter = adapter;

    if (this.mAdapter != null && mDataSetObserver == null) {
      mDataSetObserver = new LinerLayoutDataSetObserver();
      mAdapter.registerDataSetObserver(mDataSetObserver);
    }

    fillLinearLayout();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Lets LinearLayout measure every child at full height. The shift keeps the size within the
    // bits MeasureSpec leaves after the mode.
    int heightSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightSize);
  }

  public void setOnTabButtonClickListener(TabButtonIndicator.OnTabButtonClickListener mOnTabButtonClickListener) {
    this.mOnTabButtonClickListener = mOnTabButtonClickListener;
  }

  public void setOnTabButtonClickListener_SPF(TabButtonIndicator.OnTabButtonClickListener mOnTabButtonClickListener_SPF) {
    this.mOnTabButtonClickListener_SPF = mOnTabButtonClickListener_SPF;
  }

  public void setOnTextChangedListener(OnTextChangedListener listener) {
    this.mOnTextChangedListener = listener;
  }

  public void setTabButtonIndicatorIndex(int mTabButtonIndicatorIndex) {
    this.mTabButtonIndicatorIndex = mTabButtonIndicatorIndex;
  }

  public void setTabButtonIndicatorIndex_SPF(int mTabButtonIndicatorIndex_SPF) {
    this.mTabButtonIndicatorIndex_SPF = mTabButtonIndicatorIndex_SPF;
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.mOnCheckedChangeListener = listener;
  }

  public void setOnClickExplainListener(OnClickExplainListener listener) {
    this.mOnClickExplainListener = listener;
  }

  /**
   * Both change and invalidation trigger a full rebuild on the thread that notifies the adapter.
   */
  class LinerLayoutDataSetObserver extends DataSetObserver {

    @Override
    public void onChanged() {
      fillLinearLayout();
    }

    @Override
    public void onInvalidated() {
      fillLinearLayout();
    }
  }

  /**
   * position is the group index and subPosition the index within it, taken from the adapter's
   * getPositions.
   */
  public interface OnItemClickListener {
    public void onItemClick(CalculateLinearLayoutListView parent, View v, int position, ListItem item);

    public void onSubItemClick(CalculateLinearLayoutListView parent, View v, int position, int subPosition, ListItem item);
  }

  public interface OnTextChangedListener {
    public void onTextChanged(CharSequence s, int position, int subPosition, ListItem item);
  }

  public interface OnCheckedChangeListener {
    public void onCheckedChange(int position, int subPosition, boolean isChecked, ListItem item);
  }

  public interface OnClickExplainListener {
    public void onClickExplain(String title, int explanationId);
  }
}
