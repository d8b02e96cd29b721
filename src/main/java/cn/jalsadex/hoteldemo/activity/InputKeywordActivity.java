/*
 * Lets the user pick a hotel search keyword for one city and returns it to the caller as a
 * FilterOption. While the field is empty a per-city history list from HistoryManager is shown.
 * Typing queries HotelSDK for suggestions, fills a second list and swaps which list is visible.
 * Picking a suggestion or a history row, pressing Done or tapping the search button saves the
 * choice to history and finishes with RESULT_OK and the extras "suggestKey", "curType" and
 * "isChanged". lastFilterOption holds the caller's option until the text is edited, so an
 * untouched prefill is returned as it was with isChanged false.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.adapter.SearchKeyWordListAdapter;
import cn.jalsadex.hoteldemo.bean.FilterOption;
import cn.jalsadex.hoteldemo.manager.HistoryManager;
import cn.jalsadex.hotelsdk.HotelSDK;
import cn.jalsadex.hotelsdk.bean.SuggestKey;
import cn.jalsadex.hotelsdk.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class InputKeywordActivity extends BaseActivity implements View.OnClickListener {
	// 关键字
	private EditText et_keywords;
	// 移除关键字的图片键
	private ImageView keyword_cancle;

	private ListView history_listview;
	/**
	 * keyWordAdapter backs result_listview, which holds the suggestions, and historyAdapter backs
	 * history_listview.
	 */
	private SearchKeyWordListAdapter keyWordAdapter;
	private ListView result_listview;
	private SearchKeyWordListAdapter historyAdapter;
	private Button keyword_search_btn;
	/**
	 * Read from HistoryManager once per screen; the clear-history footer empties this same list
	 * object in place.
	 */
	private ArrayList<SuggestKey> historyInfo;
	private String cityId;
	private HotelSDK mHotelSDK;
	// 历史记录操作类
	private HistoryManager mHistoryManager;

	public static final String PARAM_FILTER_OPTION = "lastFilterOption";
	public static final String PARAM_CITY_ID = "cityId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_keyword);
		initView();
	}

	/**
	 * The option passed in by the caller. It stays non-null only until the first text change or a
	 * tap on the cancel icon, and while set it is returned unchanged by the submit paths.
	 */
	private FilterOption lastFilterOption = null;

	private void initView() {
		Bundle bundle = fromIntent.getExtras();
		cityId = bundle.getString(PARAM_CITY_ID);
		lastFilterOption = (FilterOption) bundle.getSerializable(PARAM_FILTER_OPTION);
		if (cityId == null) {
			// Fallback city id used when the caller supplies none; the suggestion query and the
			// history store both use it.
			cityId = "0101";
		}
		mHistoryManager = mApp.getHistoryManager();
		mHotelSDK = mApp.getHotelSDK();
		keyword_search_btn = (Button) findViewById(R.id.keyword_search_btn);
		et_keywords = (EditText) findViewById(R.id.et_keyword_search);
		keyword_cancle = (ImageView) findViewById(R.id.keyword_cancle);
		keyword_cancle.setVisibility(View.GONE);
		history_listview = (ListView) findViewById(R.id.keyword_search_history_listview);
		result_listview = (ListView) findViewById(R.id.lv_search_result_listview);
		keyWordAdapter = new SearchKeyWordListAdapter(InputKeywordActivity.this);
		result_listview.setAdapter(keyWordAdapter);
		historyAdapter = new SearchKeyWordListAdapter(InputKeywordActivity.this);
		LinearLayout historyFooterView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_keyword_footer, null);
		// The footer is the clear-history row. It sits at adapter position historyInfo.size(),
		// which the history click listener checks, and it is added before setAdapter, which older
		// platform versions require for footers.
		history_listview.addFooterView(historyFooterView);
		history_listview.setAdapter(historyAdapter);
		// Text is set here, before setListener adds the TextWatcher, so this prefill does not
		// clear lastFilterOption.
		if (lastFilterOption != null && !TextUtils.isEmpty(lastFilterOption.getTitle())) {
			// The text is set before setListener adds the TextWatcher, so this prefill does not
			// clear lastFilterOption.
			et_keywords.setText(lastFilterOption.getTitle());
			keyword_cancle.setVisibility(View.VISIBLE);
			et_keywords.setSelection(lastFilterOption.getTitle().length());
		} else {
			et_keywords.setText("");
			et_keywords.setHint(getString(R.string.hint_keyword_filter));
		}
		// 默认显示历史记录
		setHistory();
		// 设置一些功能
		setListener();
		if (lastFilterOption != null && !TextUtils.isEmpty(lastFilterOption.getTitle())) {
			getKeyWordSearchResult(lastFilterOption.getTitle());
			result_listview.setVisibility(View.VISIBLE);
			history_listview.setVisibility(View.GONE);
		}
	}

	private void setHistory() {
		// Storage is read only on the first call; later calls rebind the cached list.
		if (historyInfo == null) {
			// 读取当前城市的历史记录
			historyInfo = mHistoryManager.getKeyWordHistory(cityId);
		}

		historyAdapter.setData(historyInfo);
	}

	private void setListener() {
		keyword_cancle.setOnClickListener(this);
		keyword_search_btn.setOnClickListener(this);
		findViewById(R.id.btn_reback).setOnClickListener(this);
		// Any touch on the field switches back to the history list, even when it holds text.
		// Returning false lets the EditText still handle the touch itself, such as placing the
		// cursor.
		et_keywords.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String text = et_keywords.getText().toString();
				if (text != null && text.length() > 0) {
					keyword_cancle.setVisibility(View.VISIBLE);
				} else {
					keyword_cancle.setVisibility(View.GONE);
				}
				result_listview.setVisibility(View.GONE);
				history_listview.setVisibility(View.VISIBLE);
				historyAdapter.notifyDataSetChanged();
				return false;
			}
		});
		result_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				SuggestKey item = (SuggestKey) parent.getAdapter().getItem(position);
				if (item != null && !TextUtils.isEmpty(item.getName())) {
					// 跳转，并将结果返回到该页面
					FilterOption option = new FilterOption(item);
					// 添加关键字到历史记录
					saveHistory(option);
					finishWithResult(option, true);
				}
			}
		});
		history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// Example: with 3 history rows, positions 0 to 2 are rows and position 3 is the
				// footer, so a tap there deletes the city's stored history and empties the visible
				// list.
				if (position == historyInfo.size()) {// 点击清空按钮
					mHistoryManager.deleteKeyWordHistory(cityId);
					historyInfo.clear();
					historyAdapter.notifyDataSetChanged();
				} else {
					SuggestKey suggestKey = (SuggestKey) parent.getAdapter().getItem(position);
					if (suggestKey != null) {
						saveHistory(new FilterOption(suggestKey));
						finishWithResult(new FilterOption(suggestKey), true);
					}
				}
			}
		});

		et_keywords.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit, including clearing the field, discards the caller's option, so a later
				// submit builds a new keyword option from the typed text.
				lastFilterOption = null;
				// 数据正在输入的时候动态的查询，并显示出来
				getKeyWordSearchResult(s);
				if (!TextUtils.isEmpty(s)) {
					keyword_cancle.setVisibility(View.VISIBLE);
					result_listview.setVisibility(View.VISIBLE);
					history_listview.setVisibility(View.GONE);
				} else {
					keyword_cancle.setVisibility(View.GONE);
					result_listview.setVisibility(View.GONE);
					history_listview.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String text = v.getText().toString();
				if (text == null) {
					keyWordAdapter.notifyDataSetChanged();
				}
				// Only the Done action submits, but returning true consumes every editor action.
				if (actionId == EditorInfo.IME_ACTION_DONE) {// 按下完成键
					if (lastFilterOption != null) {
						saveHistory(lastFilterOption);
						finishWithResult(lastFilterOption, false);
					} else {
						FilterOption filterOption = new FilterOption();
						filterOption.setTitle(et_keywords.getText().toString().trim());
						// Typed text becomes a new option carrying only a title and the literal
						// keyword type name, the same as the search-button path.
						filterOption.setTypeName("关键字");
						saveHistory(filterOption);
						finishWithResult(filterOption, true);
					}
				}
				return true;
			}
		});
		result_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Any change in the suggestion list's scroll state hides the soft keyboard through
				// hideInput.
				hideInput();
			}
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});

	}

	// 根据输入动态获取查询结果
		public void getKeyWordSearchResult(final CharSequence s) {
			if (!TextUtils.isEmpty(s.toString())) {
				final String keyword = s.toString();
				// The request is asynchronous. Errors are ignored, so a failed query leaves the
				// list as it was.
				mHotelSDK.getSuggestKeys(cityId, keyword, new HttpCallback<List<SuggestKey>>() {

					@Override
					public void error(Exception arg0) {
					}

					@Override
					public void success(List<SuggestKey> result) {
						// Replies that arrive after the screen has started finishing, or for text
						// that has changed since, are dropped.
						if (!isFinishing() && keyword.equals(et_keywords.getText().toString())) {
							// Example: typing "ab" quickly sends queries for "a" and "ab"; if the
							// reply for "a" arrives last, it no longer matches the field and is
							// skipped.
							keyWordAdapter.setData(result);
							keyWordAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reback:
				goback();
				break;
			case R.id.keyword_search_btn:
				// Mirrors the Done key: an untouched prefill comes back with isChanged false, and
				// anything else becomes a fresh keyword option from the trimmed text.
				if (lastFilterOption != null) {
					saveHistory(lastFilterOption);
					finishWithResult(lastFilterOption, false);
				} else {
					FilterOption filterOption = new FilterOption();
					filterOption.setTitle(et_keywords.getText().toString().trim());
					filterOption.setTypeName("关键字");
					saveHistory(filterOption);
					finishWithResult(filterOption, true);
				}
				break;
			case R.id.keyword_cancle:
				// setText("") fires the TextWatcher, which already clears lastFilterOption and
				// swaps the lists; the next lines do the same thing explicitly.
				et_keywords.setText("");
				lastFilterOption = null;
				result_listview.setVisibility(View.GONE);
				history_listview.setVisibility(View.VISIBLE);
				break;
			}
		}

		private void saveHistory(FilterOption option) {
			// Options with an empty title are not stored, though finishWithResult still returns them.
			if (option != null && !TextUtils.isEmpty(option.getTitle())) {
				SuggestKey suggestKey = new SuggestKey();
				// The stored SuggestKey copies every field the option exposes, so a later tap on
				// that history row rebuilds an equivalent FilterOption.
				suggestKey.setId(option.getId());
				suggestKey.setName(option.getTitle());
				suggestKey.setType(option.getType());
				suggestKey.setType_name(option.getTypeName());
				mHistoryManager.insertKeyWordHistory(cityId, suggestKey);
			}
		}

		private void finishWithResult(FilterOption option, boolean isChanged) {
			// 将选择的结果返回给调用页面
			Intent contentIntent = getIntent();
			contentIntent.putExtra("suggestKey", option);
			// curType repeats the option's type as a separate extra.
			contentIntent.putExtra("curType", option.getType());
			contentIntent.putExtra("isChanged", isChanged);
			setResult(RESULT_OK, contentIntent);
			finish();
		}

}
