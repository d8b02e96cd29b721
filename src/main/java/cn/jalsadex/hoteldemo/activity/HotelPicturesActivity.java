/*
 * Shows the photos held in the shared Constants.currentPhotos list as a grid and opens
 * PhotoShowActivity at the tapped position. onCreate finishes at once when that list is null;
 * otherwise it builds the adapter and then wires the views. Both screens read the same static
 * list, so the position passed on a tap is an index into it.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.adapter.PictureAdapter;
import cn.jalsadex.hoteldemo.bean.PhotoItem;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.ViewUtils;

import java.util.List;

public class HotelPicturesActivity extends BaseActivity implements View.OnClickListener {
	private List<PhotoItem> mList;
	private GridView mGridView;
	private PictureAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 图片还没赋值，就调用当前ac的时候，返回到上个页面
		if (Constants.currentPhotos == null) {
			finish();
		} else {
			mList = Constants.currentPhotos;
			setContentView(R.layout.activity_hotelpictures);
			// initData must run before initView, because initView hands mAdapter to the grid; in
			// the other order the grid would get a null adapter.
			initData();
			initView();
		}
	}

	private void initData() {
		mAdapter = new PictureAdapter(this, mList);
	}

	private void initView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title), getString(R.string.hotelpictures_pagetitle));
		mGridView = (GridView) findViewById(R.id.gridView1);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position goes in as an int extra, and PhotoShowActivity reads it back as a
				// boxed Integer through getSerializableExtra.
				startActivity(new Intent(HotelPicturesActivity.this, PhotoShowActivity.class).putExtra(PhotoShowActivity.PARAM_PHOTO_INDEX, position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		}
	}
}
