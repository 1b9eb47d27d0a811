/*
 * Screen that lists tags and enables every tag whose creation time equals the tag id passed in.
 * startForResult supplies the id; onCreate reads it, wires the views and asks the presenter to
 * load tags. updateTags refills the list the adapter was built with. The more button returns the
 * adapter's selected tags as a parcelable list under the key "data" with RESULT_OK.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.presenter.home.TagSelectPresenter;

import app.device.list.TagDialogAdapter;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签页
 */

public class TagSelectActivity extends AuthBaseActivity<TagSelectPresenter> {
    public static final String EXTRA_TAG_ID = "Tag_Id";
    public ImageButton backBtn;
    public TextView titleView;
    public TextView moreBtn;
    public RecyclerView recyclerView;
    public TagDialogAdapter adapter;
    /**
     * Given to the adapter at construction; updateTags refills this same list instead of replacing
     * it.
     */
    public List<TagInfoEntity> tags = new ArrayList<>();
    /**
     * Stays 0 when no id extra was passed, since the field default is kept.
     */
    public long tagId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_main_tag_select_activity);
        initStatusBarColor();
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_TAG_ID)) {
                tagId = intent.getLongExtra(EXTRA_TAG_ID, -1);
            }
        }

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The back button finishes without setting a result, so the caller receives
        // RESULT_CANCELED; only the more button returns data.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<TagInfoEntity> data = adapter.getSelectedTags();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("data", data);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        adapter = new TagDialogAdapter(this, tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        mPresenter.loadTags();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Removes queued CODE_57 and CODE_140 events, then clears whatever else is queued, so no
        // pending event is left after this screen resumes.
        if (getEvent(ProtocolCodes.CODE_57) != null) {
            removeEvent(ProtocolCodes.CODE_57);
        }
        if (getEvent(ProtocolCodes.CODE_140) != null) {
            removeEvent(ProtocolCodes.CODE_140);
        }
        if (!isEmptyEvent()) {
            clearEvent();
        }
    }

    public void updateTags(List<TagInfoEntity> datas) {
        tags.clear();
        tags.addAll(datas);
        // Every tag whose createTime equals tagId is enabled and all others are disabled; for
        // example, tagId 42 enables a tag with createTime 42, and with no match every tag ends up
        // disabled.
        for (TagInfoEntity entity : tags) {
            if (entity.getCreateTime() == tagId) {
                entity.setEnabled(true);
            } else {
                entity.setEnabled(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public TagSelectPresenter createPresenter() {
        return new TagSelectPresenter(this);
    }

    /**
     * The caller's onActivityResult gets requestCode back, with the selection under "data" when
     * the more button was used.
     */
    public static void startForResult(Activity activity, long tagId, int requestCode) {
        Intent intent = new Intent(activity, TagSelectActivity.class);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        activity.startActivityForResult(intent, requestCode);
    }
}
