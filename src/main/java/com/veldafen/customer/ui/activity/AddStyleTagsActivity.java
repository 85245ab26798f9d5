/*
 * Lets the user pick one style tab and at most one tag per category, and returns the choice to the
 * caller under RESULT_TAGS. onCreate copies any earlier choice from the intent and requests the
 * tab list. onRequestOK stores the tabs in tagTabs, and refreshView builds the tab strip.
 * Switching tabs saves the picks on the tab being left, then refreshTags rebuilds one FlowLayout
 * per category. The confirm button returns selectedTags, which starts with the chosen tab whenever
 * saveSelected has rebuilt it.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedRelativeLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.StyleTagCategory;
import com.veldafen.customer.net.data.StyleTagItem;
import com.veldafen.customer.net.data.StyleTagTab;
import com.veldafen.customer.net.req.StyleTagListReq;
import com.veldafen.customer.net.res.StyleTagListRes;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.net.MYClient;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

public class AddStyleTagsActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnItemSelectedListener, RPCListener {

    private ExtendedLinearLayout layoutTags;
    public static final String RESULT_TAGS = "tags";

    private TabLayout mTabLayout;
    /**
     * Index into tagTabs of the tab shown, 0 until a tab is selected; saveSelected and refreshTags
     * both read it to find that tab's categories.
     */
    private int saveItem;
    /**
     * Entry 0 is the tab (id and name only) and the rest are picked tags; refreshView reads entry
     * 0's id and addTags marks any tag whose id appears here.
     */
    private ArrayList<StyleTagItem> selectedTags = new ArrayList<StyleTagItem>();

    private RPCInfo styleTagListInfo;

    /**
     * Only saveSelected clears this, on a commit with no tag; onClick sets it back to true before
     * each try.
     */
    private boolean canSubmit = true;
    /**
     * One container per category of the shown tab, in that tab's list order, so container i in
     * saveSelected maps to category i.
     */
    private List<FlowLayout> tagContainers = new ArrayList<>();
    private List<StyleTagTab> tagTabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_style_tags);
        // An incoming choice is copied first so the tabs and tags built later open with it marked.
        if (getIntent() != null && getIntent().getSerializableExtra(RESULT_TAGS) != null) {
            ArrayList<StyleTagItem> selectedItems = getIntent().getParcelableArrayListExtra(RESULT_TAGS);
            if (selectedItems != null) {
                this.selectedTags.clear();
                this.selectedTags.addAll(selectedItems);
            }
        }
        setTitleBar();
        setViews();
        getTags();
    }

    private void setViews() {
        mTabLayout = (TabLayout) findViewById(R.id.selector);
        layoutTags = (ExtendedLinearLayout) findViewById(R.id.layout_tags);

        mTabLayout.setOnItemSelectedListener(this);
        mTabLayout.setContainSplitter(false);
        mTabLayout.setSelectedItem(-1);
    }

    private void getTags() {
        StyleTagListReq req = new StyleTagListReq();
        styleTagListInfo = MYClient.doRequest(req, this);
    }

    private void setTitleBar() {
        mTitleBarText.setText(R.string.add_tags);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        mTitleBarRButton.setText(R.string.confirm);
        mTitleBarRButton.setBackgroundResource(com.veldafen.frame.R.drawable.bg_title_button);
        mTitleBarRButton.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleBarRButton.getLayoutParams();
        mTitleBarRButton.getLayoutParams().width = UnitHelper.dipToPxInt(40);
        mTitleBarRButton.getLayoutParams().height = UnitHelper.dipToPxInt(24);
        layoutParams.rightMargin = UnitHelper.dipToPxInt(10);
        mTitleBarRButton.setTextSize(12);
        mTitleBarRButton.setTextColor(getResources().getColor(com.veldafen.frame.R.color.text_main));
        mTitleBarRButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.titleBarRButton:
                // Reset first because saveSelected can only clear the flag; without this, one
                // failed try would block every later one.
                canSubmit = true;
                saveSelected(true);
                if (canSubmit) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra(RESULT_TAGS, selectedTags);
                    close(RESULT_OK, intent);
                }

                break;
        }
    }

    @Override
    public void onItemSelected(TabLayout tabLayout, int item) {
        // saveItem still points at the tab being left, so its picks are saved before its views are
        // removed.
        saveSelected(false);
        DLog.d("leedbug", "item:" + item);
        saveItem = item;
        refreshTags();
    }

    private void refreshTags() {
        layoutTags.removeAllViews();
        tagContainers.clear();

        if (tagTabs.get(saveItem) == null) {
            return;
        }

        List<StyleTagCategory> tagCategories = tagTabs.get(saveItem).list;
        if (tagCategories != null) {

            for (int i = 0; i < tagCategories.size(); i++) {
                StyleTagCategory tags = tagCategories.get(i);
                ExtendedLinearLayout items = (ExtendedLinearLayout) mLayoutInflater.inflate(R.layout.layout_tag_items, null);
                ExtendedView line = (ExtendedView) items.findViewById(com.veldafen.frame.R.id.line);
                FlowLayout flTags = (FlowLayout) items.findViewById(R.id.fl_tags);
                ExtendedTextView tvCategory = (ExtendedTextView) items.findViewById(R.id.tv_category);
                tvCategory.setText(tags.tagName);

                addTags(flTags, tags.list);
                // The last category hides its divider; with three categories, rows 0 and 1 show it
                // and row 2 does not.
                if (i == tagCategories.size() - 1) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                tagContainers.add(flTags);
                layoutTags.addView(items);

            }

        }

    }

    /**
     * Builds the tab plus the first selected tag of each category, so a tab with one pick gives
     * two entries. selectedTags is replaced only when a tag was picked, so leaving a tab with
     * nothing picked keeps the earlier choice. On commit, fewer than two entries shows a toast
     * asking for at least one tag and clears canSubmit.
     */
    private void saveSelected(boolean isCommit) {
        List<StyleTagItem> tags = new ArrayList<>();
        StyleTagItem tabTag = new StyleTagItem();
        // Before the tab list has loaded there is no tab (and no container) to read, so the
        // earlier selection stays.
        if (saveItem < tagTabs.size()) {
            tabTag.id = tagTabs.get(saveItem).id;
            tabTag.tagName = tagTabs.get(saveItem).tagName;
        }
        tags.add(tabTag);

        for (int i = 0; i < tagContainers.size(); i++) {
            FlowLayout flowLayout = tagContainers.get(i);
            if (flowLayout.getSelectIndices().length > 0) {
                // Only the first selected index counts, so each category adds at most one tag.
                tags.add(tagTabs.get(saveItem).list.get(i).list.get(flowLayout.getSelectIndices()[0]));
            }
        }
        if (tags.size() > 1) {
            selectedTags.clear();
            selectedTags.addAll(tags);
        }
        if (isCommit && selectedTags.size() < 2) {
            ToastHelper.show("至少选择一个标签");
            canSubmit = false;
        }

    }

    /**
     * A tag is marked when its id matches any selectedTags entry, including the tab entry at index
     * 0.
     */
    private void addTags(FlowLayout flowLayout, List<StyleTagItem> tagItems) {
        flowLayout.removeAllViews();
        if (tagItems != null) {
            for (int i = 0; i < tagItems.size(); i++) {
                TextView tagText = (TextView) mLayoutInflater.inflate(R.layout.group_hair_type, flowLayout, false);
                tagText.setText(tagItems.get(i).tagName);
                tagText.setSelected(false);
                if (selectedTags != null) {
                    for (int j = 0; j < selectedTags.size(); j++) {
                        if (selectedTags.get(j).id == tagItems.get(i).id) {
                            tagText.setSelected(true);
                            break;
                        }
                    }
                }

                flowLayout.addView(tagText);
            }
        }
    }

    /**
     * 刷新顶部view
     */
    private void refreshView() {
        // Zero means no earlier choice; then item stays 0 and the first tab is selected, as it is
        // when no id matches. Example: with tab ids 5 and 7 and selectedTags starting with id 7,
        // item becomes 1.
        long selectTabId = 0;
        int item = 0;
        if (selectedTags != null && selectedTags.size() > 0) {
            selectTabId = selectedTags.get(0).id;
        }
        if (tagTabs == null) {
            return;
        }
        mTabLayout.removeAllViews();
        for (int i = 0; i < tagTabs.size(); i++) {
            ExtendedRelativeLayout title = (ExtendedRelativeLayout) mLayoutInflater.inflate(R.layout.view_tag_title, null);
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            title.setLayoutParams(params);
            ExtendedTextView tvTitle = (ExtendedTextView) title.findViewById(R.id.text);
            tvTitle.setText(tagTabs.get(i).tagName);
            ExtendedView line = (ExtendedView) title.findViewById(com.veldafen.frame.R.id.line);
            if (i == tagTabs.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            mTabLayout.addView(title);

            if (selectTabId != 0) {
                if (selectTabId == tagTabs.get(i).id) {
                    item = i;
                }
            }
        }

        mTabLayout.setSelectedItem(item);
    }

    @Override
    public void onRequestOK(RPCInfo rpcinfo, Object response) {
        // Overrides the base handler without calling it, so BaseActivity's session-expiry check
        // does not run here; replies to other requests are ignored.
        if (rpcinfo == styleTagListInfo) {
            StyleTagListRes res = (StyleTagListRes) response;
            if (res.result) {
                // Clearing first keeps a repeated reply from appending the tabs twice; null data
                // leaves no tabs.
                tagTabs.clear();
                if (res.data != null) {
                    tagTabs.addAll(res.data);
                }
                refreshView();
            } else {
                ToastHelper.show(res.errMsg);
            }
        }

    }

    @Override
    public void onRequestER(RPCInfo rpcinfo, Exception ex) {
        // Shows the failure toast for any failed request, without checking which one.
        ToastHelper.show("获取标签失败");
    }
}
