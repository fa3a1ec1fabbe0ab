/*
 * Shows a detail entity's attachments in two horizontal lists split by bill type, and hides a
 * section whose list is empty. The entity arrives as a serializable intent extra set by
 * launchActivity. initViews splits its attachment list into two lists, and each list feeds its own
 * AttachedAdapter with this activity as the click listener. Taps come back through showImage for a
 * picture preview and through showPdf to open the file.
 */
package com.welvitix.quote;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.quote.entity.AttachedEntity;
import com.welvitix.quote.entity.QuoteDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件
 */
public class AttachedActivity extends Base2Activity implements AttachedAdapter.OnItemClickListener {
    private RecyclerView rvQuoteAttached;
    private RecyclerView rvVenAttached;
    private LinearLayout llQuoteAtt;
    private LinearLayout llVenAtt;
    private QuoteDetailEntity mEntity;
    /**
     * Holds attachments whose bill type is the quote type; all others go to mVenAttType. Both
     * lists start empty and are filled once in initViews.
     */
    private List<AttachedEntity> mQuoteAttType = new ArrayList<>();
    private List<AttachedEntity> mVenAttType = new ArrayList<>();

    /**
     * The "entity" key must match the one read back in initViews.
     */
    public static void launchActivity(Context context, QuoteDetailEntity entity) {
        Intent intent = new Intent(context, AttachedActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_quote_activity_attached;
    }

    @Override
    protected void initViews() {
        // Requires the extra written by launchActivity. getAttList() is iterated directly, so it
        // must be non-null.
        mEntity = (QuoteDetailEntity) getIntent().getSerializableExtra("entity");
        rvQuoteAttached = findViewById(R.id.rvQuoteAttached);
        rvVenAttached = findViewById(R.id.rvVenAttached);
        llQuoteAtt = findViewById(R.id.llQuoteAtt);
        llVenAtt = findViewById(R.id.llVenAtt);


        // Only an exact match on "equiQuote" goes to the quote list. Any other bill type, null
        // included, goes to the vendor list.
        for (AttachedEntity entity : mEntity.getAttList()) {
            if ("equiQuote".equals(entity.getBillType())) {
                mQuoteAttType.add(entity);
            } else {
                mVenAttType.add(entity);
            }
        }


        // Hides the container when its list is empty. For example, three quote attachments and no
        // others hide only the vendor container.
        if (mQuoteAttType.size() == 0) {
            llQuoteAtt.setVisibility(View.GONE);
        }
        if (mVenAttType.size() == 0) {
            llVenAtt.setVisibility(View.GONE);
        }

        rvQuoteAttached.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvQuoteAttached.addItemDecoration(SimpleItemDecoration.create(this, R.dimen.list_divider_height_fat_2dp));
        // Each adapter gets its own list, so a position passed back to showImage indexes only that
        // section's list.
        rvQuoteAttached.setAdapter(new AttachedAdapter(mQuoteAttType, this));

        rvVenAttached.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvVenAttached.addItemDecoration(SimpleItemDecoration.create(this, R.dimen.list_divider_height_fat_2dp));
        rvVenAttached.setAdapter(new AttachedAdapter(mVenAttType, this));
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("附件");
    }

    @Override
    public void showImage(int position, List<LocalMedia> images) {
        // The position and list come from the tapped section's adapter, so the preview opens at
        // the tapped item within that section.
        SimplePicturePreviewActivity.launch(this, position, images);

    }

    @Override
    public void showPdf(String path) {
        // The path here is the full download URL built by the adapter, not the entity's raw file
        // path.
        FileUtils.openFile(path, this);
    }
}
