/*
 * Shows a family's tag list in a RecyclerView, lets the user add, rename, delete and reorder tags,
 * and passes each change to MoreTagListPresenter. The starting list and selected tag id arrive as
 * intent extras written by start(). Later data comes back through updateTagList, which refills the
 * same list the adapter was built with. Reordering is only possible between the two presses of the
 * header button: the first attaches an ItemTouchHelper driven by TagsItemTouchHelper, and the
 * second detaches it and sends the new order. A tag's createTime value serves as its id
 * throughout, and the value 0 marks the default tag, which cannot be renamed.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.presenter.home.MoreTagListPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.TagAddDialog;
import com.valrerix.smarthome.ui.widget.view.TagsItemTouchHelper;

import app.device.list.TagSelectAdapter;
import list.listener.OnItemClickListener;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.List;

public class MoreTagListActivity extends AuthBaseActivity<MoreTagListPresenter> implements View.OnTouchListener {
    /**
     * Intent extra keys shared by start() and onCreate; the writer and the reader must use the
     * same keys for the list and selection to arrive.
     */
    public static final String TAG_INFO_LIST_EXTRA = "TagInfoList";
    public static final String TAG_INFO_SELECT_EXTRA = "TagInfoSelect";
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public RecyclerView tagRecyclerView;
    public FloatingActionButton addFab;

    public TagAddDialog addTagDialog;
    private LengthLimitWatcher addNameWatcher;
    public TagsItemTouchHelper tagsItemTouchHelper;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Built in onCreate from tagInfoList; the header button handler and updateTagList both use it
     * directly.
     */
    public TagSelectAdapter tagAdapter;

    //初始化数据
    public ArrayList<TagInfoEntity> tagInfoList = new ArrayList<>();
    /**
     * True between the two presses of the header button; it decides which branch the button's
     * click handler runs and whether the drag helper is attached.
     */
    public boolean isEditing;
    public int tagLimitA,tagLimitB,tagLimitC,tagLimitD;
    /**
     * createTime of the selected tag, or -1 when none was passed in; it is handed to the adapter
     * in onCreate and overwritten by each item click before the edit dialog opens.
     */
    public long selectedTagId = -1;

    /**
     * Dialogs are built lazily on first use and then reused, so every show call sets their texts
     * and listeners again against the current arguments.
     */
    public ConfirmDialog deleteConfirmDialog;
    public TagAddDialog editTagDialog;
    private LengthLimitWatcher editNameWatcher;
    public void showAddTagDialog() {
        if (addTagDialog == null) {
            addTagDialog = new TagAddDialog(this, DialogTypeConstant.dialogType94);
            addTagDialog.setCancelable(true);
            addTagDialog.setCanceledOnTouchOutside(true);
        }
        if (addTagDialog == null) {
            return;
        }
        // setFilters replaces the whole filter array, so a reopened dialog still has exactly these
        // two emoji conditions; a rejected character shows the toast from whichever condition
        // caught it.
        addTagDialog.getNameEt().setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        // Caps input at 20; when the watcher truncates longer text, the text is written back, the
        // cursor is moved to the end so typing continues after the cut, and the over-length label
        // stays visible until an accepted edit hides it again.
        addTagDialog.getNameEt().removeTextChangedListener(addNameWatcher);
        addTagDialog.getNameEt().addTextChangedListener(addNameWatcher = new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String oldText, String truncatedText) {
                addTagDialog.getNameEt().setText(truncatedText);
                addTagDialog.getNameEt().setSelection(addTagDialog.getNameEt().length());
                addTagDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextAccepted(String oldText, String newText) {
                addTagDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        addTagDialog.getTitleTv().setText("添加标签");
        // Cleared on each open because the dialog object is reused and would otherwise still hold
        // the previous entry.
        addTagDialog.getNameEt().setText("");
        addTagDialog.getNameEt().setHint("请输入标签名称");
        addTagDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTagDialog.getNameEt().setText("");
            }
        });
        addTagDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addTagDialog.dismiss();
            }
        });
        addTagDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed first, so a name made only of spaces counts as empty; a name
                // with a sensitive word shows a toast and leaves the dialog open for correction.
                if (addTagDialog.getNameEt().getText() != null ) {
                    String newTag = addTagDialog.getNameEt().getText().toString().trim();
                    if (TextUtils.isEmpty(newTag)) {
                        showToast("请输入标签名称");
                        return;
                    }
                    if(SensitiveWordUtil.containsSensitiveWord(newTag)){
                        showToast(R.string.hy_sensitive_info);
                    }else{
                        addTagDialog.dismiss();
                        // This handler does not touch tagInfoList; the local list changes only
                        // when updateTagList is called with fresh data.
                        mPresenter.addTag(UserPrefs.getInstance().getFamilyId(),newTag);
                    }
                }
            }
        });
        addTagDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent, the empty list and the -1 selection set at declaration stay in place.
        Intent startIntent = getIntent();
        if (startIntent != null) {
            // Read before the adapter is built below, because the adapter receives this list
            // object.
            tagInfoList = startIntent.getParcelableArrayListExtra(TAG_INFO_LIST_EXTRA);
            selectedTagId = startIntent.getLongExtra(TAG_INFO_SELECT_EXTRA, -1);
        }
        setContentView(R.layout.hy_main_more_tag_activity);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        tagRecyclerView = (RecyclerView) findViewById(R.id.more_tag_rl);
        titleTv.setText("标签管理");
        moreBtn.setText("编辑");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The first press enters edit mode; the second detaches the drag helper, leaves edit mode
        // and submits the order. isEditing starts false, so the helper read in the second branch
        // was always created by an earlier first press.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEditing) {
                    // A new helper is built on every entry to edit mode and bound to the current
                    // list and adapter.
                    tagsItemTouchHelper = new TagsItemTouchHelper(MoreTagListActivity.this, tagInfoList, tagAdapter);
                    itemTouchHelper = new ItemTouchHelper(tagsItemTouchHelper);
                    itemTouchHelper.attachToRecyclerView(tagRecyclerView);
                    isEditing = true;
                    tagAdapter.setEditMode(true);
                    moreBtn.setText("完成");
                } else {
                    if(itemTouchHelper!=null){
                        itemTouchHelper.attachToRecyclerView(null);
                    }

                    isEditing = false;
                    tagAdapter.setEditMode(false);
                    moreBtn.setText("编辑");
                    // The order is sent as the createTime values turned into strings, position by
                    // position. For example, tags with createTime 0, 17 and 9 dragged into the
                    // order 9, 0, 17 produce {"9", "0", "17"}.
                    List<TagInfoEntity> sortedList = tagsItemTouchHelper.getSortTabDtos();
                    String sort[] = new String[sortedList.size()];
                    for (int i = 0; i < sortedList.size(); i++) {
                        sort[i] = sortedList.get(i).getCreateTime()+"";
                    }
                    mPresenter.sortFamilyTypes(sort,5,0);
                }
            }
        });
        tagAdapter = new TagSelectAdapter(this, tagInfoList);
        tagAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, final int position) {
                // The item's createTime becomes selectedTagId even when the edit is refused; 0
                // identifies the default tag, which only gets a toast.
                TagInfoEntity currentFamilyType = tagInfoList.get(position);
                selectedTagId = currentFamilyType.getCreateTime();
                if (selectedTagId == 0) {
                    showToast("默认标签不允许修改!");
                    return;
                }
                showEditTagDialog(currentFamilyType);
            }
        });
        tagAdapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, final int position) {
                // Delete asks for confirmation first; the tag object captured here is the one the
                // OK button later deletes by its createTime.
                TagInfoEntity currentFamilyType = tagInfoList.get(position);
                showDeleteConfirmDialog(currentFamilyType);
            }
        });
        // The incoming selection is passed to the adapter before the adapter is attached to the
        // RecyclerView.
        tagAdapter.setSelectedId(selectedTagId);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagRecyclerView.setAdapter(tagAdapter);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if (getEvent(ProtocolCodes.CODE_57) != null) {
            removeEvent(ProtocolCodes.CODE_57);
        }
        if (getEvent(ProtocolCodes.CODE_140) != null) {
            removeEvent(ProtocolCodes.CODE_140);
            mPresenter.loadTagList();
        }
        if (!isEmptyEvent()) {
            clearEvent();
        }
    }

    public int downLeft, downTop;
    public float touchOffsetX, touchOffsetY;

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downLeft = v.getLeft();
                downTop = v.getTop();
                touchOffsetX = motionEvent.getRawX() - downLeft;
                touchOffsetY = motionEvent.getRawY() - downTop;
                break;
            case MotionEvent.ACTION_MOVE:
                int left = (int) (motionEvent.getRawX() - touchOffsetX);
                int top = (int) (motionEvent.getRawY() - touchOffsetY);
                int right = left + v.getWidth();
                int bottom = top + v.getHeight();
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                // The right and bottom checks run after the left and top ones, so a view wider or
                // taller than the root ends with its right or bottom edge aligned and a negative
                // left or top; width 1200 in a root of 1080 ends at left -120.
                if (right > v.getRootView().getWidth()) {
                    right = v.getRootView().getWidth();
                    left = right - v.getWidth();
                }
                if (bottom > v.getRootView().getHeight()) {
                    bottom = v.getRootView().getHeight();
                    top = bottom - v.getHeight();
                }
                v.layout(left, top, right, bottom);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so other touch handling on the view still
        // runs.
        return false;
    }


    /**
     * Same flow as the add dialog, but the field is prefilled with the tag's title and the flow
     * ends in updateTagName. The OK handler set on this call captures this tagInfo and replaces
     * the handler from any earlier call.
     */
    public void showEditTagDialog(final TagInfoEntity tagInfo) {
        if (editTagDialog == null) {
            editTagDialog = new TagAddDialog(this, DialogTypeConstant.dialogType94);
            editTagDialog.setCancelable(true);
            editTagDialog.setCanceledOnTouchOutside(true);
        }
        if (editTagDialog == null) {
            return;
        }
        editTagDialog.getNameEt().setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        editTagDialog.getNameEt().removeTextChangedListener(editNameWatcher);
        editTagDialog.getNameEt().addTextChangedListener(editNameWatcher = new LengthLimitWatcher(20,new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String oldText, String truncatedText) {
                editTagDialog.getNameEt().setText(truncatedText);
                editTagDialog.getNameEt().setSelection(editTagDialog.getNameEt().length());
                editTagDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextAccepted(String oldText, String newText) {
                editTagDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        editTagDialog.getTitleTv().setText("编辑标签");
        editTagDialog.getNameEt().setHint("请输入标签名称");
        // Set after the length watcher is attached, so the stored title runs through that watcher
        // like typed input.
        editTagDialog.getNameEt().setText(tagInfo.getTitle());
        editTagDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTagDialog.getNameEt().setText("");
            }
        });
        editTagDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editTagDialog.dismiss();
            }
        });
        editTagDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editTagDialog.getNameEt().getText() != null ) {
                    String newTag = editTagDialog.getNameEt().getText().toString().trim();
                    if (newTag.equals("")) {
                        showToast("请输入标签名称");
                        return;
                    }
                    if(SensitiveWordUtil.containsSensitiveWord(newTag)){
                        showToast(R.string.hy_sensitive_info);
                    }else{
                        editTagDialog.dismiss();
                        // The entity and the new name go to the presenter; the list entry itself
                        // is not edited here.
                        mPresenter.updateTagName(tagInfo,newTag);
                    }
                }
            }
        });
        editTagDialog.show();
    }

    @Override
    public MoreTagListPresenter createPresenter() {
        return new MoreTagListPresenter(this);
    }

    /**
     * Reuses one confirmation dialog and resets its texts and both listeners on each call, so OK
     * deletes the tag passed this time, identified by its createTime.
     */
    public void showDeleteConfirmDialog(final TagInfoEntity tagInfo) {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType91);
            deleteConfirmDialog.setCancelable(true);
            deleteConfirmDialog.setCanceledOnTouchOutside(true);
        }
        deleteConfirmDialog.getTitleTv().setText("删除确认");
        deleteConfirmDialog.getMsgTv().setText("确认要删除常用标签吗？");
        deleteConfirmDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteConfirmDialog.getOkTv().setText(R.string.hy_ok);
        deleteConfirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismiss();
            }
        });
        deleteConfirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismiss();
                mPresenter.deleteTag(tagInfo.getCreateTime());

            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Refills the existing list instead of replacing the field, because the adapter and any touch
     * helper were constructed with this list object; the whole adapter is then redrawn.
     */
    public void updateTagList(List<TagInfoEntity> tagInfos){
        tagInfoList.clear();
        tagInfoList.addAll(tagInfos);
        tagAdapter.notifyDataSetChanged();
    }
    /**
     * Opens the screen for a result under requestCode, writing the same extra keys that onCreate
     * reads.
     */
    public static void start(Activity activity, ArrayList<TagInfoEntity> tagInfoList, long selectedId, int requestCode) {
        Intent startIntent = new Intent(activity, MoreTagListActivity.class);
        startIntent.putExtra(TAG_INFO_SELECT_EXTRA, selectedId);
        startIntent.putParcelableArrayListExtra(TAG_INFO_LIST_EXTRA, tagInfoList);
        activity.startActivityForResult(startIntent, requestCode);
    }

}
