/*
 * Shows a topic page: a banner image, a description, a row of theme tabs, and a paged list of
 * articles for the item passed in the intent's "newscontent" extra. onCreate reads that item, then
 * initControl builds the list and posts the detail request. The detail response fills the header,
 * builds two copies of the tab row (one inside the list header, one in the activity layout) and
 * loads the first page of articles. Tab clicks and load-more post sub-list requests that append to
 * mListArticleListInfo, the list the adapter shows, using themeId and the last item's cursor
 * fields. Scroll direction decides which tab row is visible, and the comment bar receives activity
 * results and the back key.
 */
package com.teltavia.rongchang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.rongchang.R;
import com.teltavia.rongchang.adapter.CommonAdapter;
import com.teltavia.rongchang.adapter.NewsListAdapter;
import com.teltavia.rongchang.bean.response.GetSpecialDetailClass;
import com.teltavia.rongchang.config.Configs;
import com.teltavia.rongchang.dao.SettingDao;
import com.teltavia.rongchang.dao.UserDao;
import com.teltavia.rongchang.dataclass.NewListItemDataClass;
import com.teltavia.rongchang.dataclass.SettingClass;
import com.teltavia.rongchang.dataclass.ShareDialogBean;
import com.teltavia.rongchang.dataclass.ShareItemDataClass;
import com.teltavia.rongchang.dataclass.UserClass;
import com.teltavia.rongchang.util.BaseTools;
import com.teltavia.rongchang.util.ScreenUtils;
import com.teltavia.rongchang.view.CommentBottomView;
import com.teltavia.rongchang.view.XListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 专题
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends BaseActivity implements View.OnClickListener {

	/**
	 * Same object as this; used as the Context for the tab cells built at runtime.
	 */
	private Activity activity;
	/**
	 * Tab row inside the list header, filled by createTypeTitleListHeader; child i is the cell for
	 * mThemes.get(i).
	 */
	private LinearLayout linear_type_title_listHeader;
	/**
	 * Text and underline views of the header tabs, added in mThemes order so setSelectorTab can
	 * index them by tab position.
	 */
	private ArrayList<TextView> mlist_tv_listHeader;
	private ArrayList<View> mlist_view_listHeader;
	/**
	 * Second tab row in the activity layout; showView makes it visible when the list scrolls away
	 * from the header.
	 */
	@ID("linear_type_title_top")
	private LinearLayout linear_type_title_top;
	/**
	 * Text and underline views of the layout tab row, indexed like mlist_tv_listHeader.
	 */
	private ArrayList<TextView> mlist_tv_top;
	private ArrayList<View> mlist_view_top;

	/**Json用的成员变量**/
	private String sessionId = "";
	/**
	 * Filled by getSessionIdAndToken and sent only with the view-count request; when the lookup
	 * throws, the previous values, initially empty, are kept.
	 */
	private String token = "";
	/**方便界面取到数据的成员变量**/
	private int newsIndex;
	private String columnsId;
	/**
	 * Item read from the intent; it supplies newsid, the title, the share fields and the comment
	 * bar data, and stays null if the extra is absent or cannot be read.
	 */
	private NewListItemDataClass.NewListInfo mNewListInfo;
	/**
	 * Sent as infoClassifyId in both list requests and as sourceId in the view-count request.
	 */
	private String newsid;
	private String informationId;
	private String newsTitle = "";
	/**用户对象**/
	private UserClass user;

	/****控件字段*****/
	//xListView
	@ID("xListView")
	private XListView xListView;
	//listview的头部
	private View mXlistViewHeadView;
	//专题顶部的图片
	private ImageView iv_zhuanti_detail;
	private TextView tv_zhuanti_detail_describe;

	//topBar以及点击事件
	@ID("iv_back")
	private ImageView iv_back;
	@ID("tv_top_title")
	private TextView tv_top_title;
	@ID("tv_right")
	private TextView tv_right;
	private CommentBottomView commentBottomView;
	private LinearLayout view_top;
	private LinearLayout view_bottom;
	private LinearLayout llZhuantiTopView;


	//数据类***用来存放listview信息的列表
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
	/**
	 * Theme whose articles are listed; set to the first theme when the detail arrives and to the
	 * clicked theme on a tab click, then used by refresh and load-more.
	 */
	private String themeId = "";
	/**
	 * Themes from the detail response, in the same order as the children of both tab rows.
	 */
	private ArrayList<GetSpecialDetailClass.Themes> mThemes = new ArrayList<>();

	private NewsListAdapter mNewsListAdapter;
	/**
	 * Callback of the newest list request; older callbacks compare themselves with it and drop
	 * their results, so a late page for a previous tab is not appended to the new tab's list.
	 */
	private CallBackNewsList mCallBackNewsList;//最近的列表请求
	/**
	 * Position last seen while the first visible position is 0 or 1; onScroll compares against it
	 * to detect direction.
	 */
	private int oldVisibleItem = 0;// 标记上次滚动位置
	/**
	 * True while the header is expanded; showView reads it.
	 */
	private boolean isDown = true;
	/**
	 * Mirrors the branch showView took: true when the header is expanded, false when collapsed; an
	 * empty list page hides view_top and view_bottom only when this is false.
	 */
	private boolean isHidden = true;

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows each time the activity comes back to the foreground; the adapter is
		// null only if its construction threw in getNewsListAdapter.
		if(mNewsListAdapter != null) {
			mNewsListAdapter.notifyDataSetChanged();
		}
	}

	private CommonAdapter.HandleCallBack mHandleCallBackZhuantiTop = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent,
				Object holder, Object item) {

		}
	};

	/**
	 * OnCreat事件
	 * **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_newdetailzhuanti_androidcreate);
		mlist_tv_listHeader = new ArrayList<>();
		mlist_view_listHeader = new ArrayList<>();
		mlist_tv_top = new ArrayList<>();
		mlist_view_top = new ArrayList<>();
		//可视化控件初始化
		mXlistViewHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_androidcreatzhuanti, null);
		iv_zhuanti_detail = mXlistViewHeadView.findViewById(R.id.iv_zhuanti_detail);
		tv_zhuanti_detail_describe = mXlistViewHeadView.findViewById(R.id.tv_zhuanti_detail_describe);
		linear_type_title_listHeader = mXlistViewHeadView.findViewById(R.id.linear_type_title_listHeader);
		view_top = mXlistViewHeadView.findViewById(R.id.view_top);
		view_bottom = mXlistViewHeadView.findViewById(R.id.view_bottom);
		llZhuantiTopView = mXlistViewHeadView.findViewById(R.id.llZhuantiTopView);

		newsIndex = getIntent().getIntExtra("newsIndex", 0);
		columnsId = getIntent().getStringExtra("columnsId");
		// Catches a missing extras bundle or a failed cast; newsid, informationId and newsTitle
		// then keep their defaults.
		try {
			mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getExtras().getSerializable("newscontent");
			if(mNewListInfo != null) {
				newsid = mNewListInfo.id;
				informationId = mNewListInfo.informationId;
				newsTitle = mNewListInfo.title;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Order matters: initControl needs newsTitle and newsid, which are read just above.
		// getIncreaseViewCount sends sessionId and token, which initControl fills through
		// getSessionIdAndToken.
		initControl();
		initBottom();
		//增加浏览数
		getIncreaseViewCount(newsid);

	}

	/**
	 *  初始化底部评论栏
	 */
	private void initBottom() {
		commentBottomView = findViewById(R.id.comment_bottom_view);
		commentBottomView.setData(mNewListInfo);
	}

	private void initControl() {
		// Dismissed in the onFinished of the detail or list callback.
		showProgressDialog();
		getSessionIdAndToken();
		/*****控件赋值*****/
		iv_back.setOnClickListener(this);
		//设置topbar的初始化怎么样
		tv_top_title.setVisibility(View.INVISIBLE);
		tv_top_title.setText(newsTitle);
		//更多
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
		ImageSpan imgSpan = new ImageSpan(this, b);
		// The four characters of "icon" are fully covered by the span set over 0 to 4, so tv_right
		// shows only the drawable.
		SpannableString spanString = new SpannableString("icon");
		spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText(spanString);
		tv_right.setOnClickListener(this);
		//调整了图片的高度
		LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) iv_zhuanti_detail.getLayoutParams();
		// Gives the banner a 2:1 ratio, for example 540 px high on a 1080 px wide screen.
		mLayoutParams.height = ScreenUtils.getScreenWidth(mContext) / 2;
		iv_zhuanti_detail.setLayoutParams(mLayoutParams);
		/**初始化执子对象的地方*****/
		mListArticleListInfo = new ArrayList<>();
		mNewsListAdapter = getNewsListAdapter();
		// The header is added before setAdapter, the order older ListView versions require for
		// header views.
		xListView.addHeaderView(mXlistViewHeadView);
		xListView.setAdapter(mNewsListAdapter);
		//设置XlistView刷新
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);
		xListView.mFooterView.hide();
		xListView.setOnScrollListener(new XListView.OnXScrollListener() {
			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Applies the direction recorded by onScroll whenever the scroll state changes.
				showView();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {


				// 判断滚动方向
				if (firstVisibleItem <= 1) {

					if (firstVisibleItem > oldVisibleItem) {
						isDown = false;
						System.out.println("上");
					}
					if (firstVisibleItem < oldVisibleItem) {

						isDown = true;

						System.out
								.println("下");
					}

					oldVisibleItem = firstVisibleItem;
				}



			}
		});
		//设置Listview的监听
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {

				if(!isNetworkAvailable(mContext)) {
					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
					stopLoadAndRefresh();
					return;
				}
				// Refresh clears the list and asks for the first page by sending empty cursor
				// values.
				mListArticleListInfo.clear();
				//下拉刷新，重新重服务器获取数据
				getNewsList(themeId, "", "", "");
			}

			@Override
			public void onLoadMore() {

				if(!isNetworkAvailable(mContext)) {
					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
					stopLoadAndRefresh();
					return;
				}

				// The cursor for the next page is the last loaded item's id, sortNo and
				// onlineTime; with an empty list no request is sent and the footer is simply
				// stopped.
				if(mListArticleListInfo !=  null && mListArticleListInfo.size() > 0) {
					getNewsList(themeId, mListArticleListInfo.get(mListArticleListInfo.size()-1).id,
							mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime);
				} else {
					stopLoadAndRefresh();
				}
			}
		});
		//获取专题的描述信息以及第一页文章列表
		getZhuanTiDetail();
	}

	private void showView() {

		// Expanded state: header tabs and banner are shown, and the description only if non-empty,
		// matching the detail onFinished which hides an empty description.
		if (isDown) {
			linear_type_title_top.setVisibility(View.GONE);
			linear_type_title_listHeader.setVisibility(View.VISIBLE);
			iv_zhuanti_detail.setVisibility(View.VISIBLE);
			if(!tv_zhuanti_detail_describe.getText().toString().trim().equals("")) {
				tv_zhuanti_detail_describe.setVisibility(View.VISIBLE);
			}

			isHidden = true;

			if (linear_type_title_top.getVisibility() == linear_type_title_listHeader.getVisibility())
				linear_type_title_top.setVisibility(View.VISIBLE);
		} else {

			// Collapsed state: the header tabs, banner and description are hidden, and the layout
			// tab row takes their place.
			isHidden = false;
			linear_type_title_listHeader.setVisibility(View.GONE);
			linear_type_title_top.setVisibility(View.VISIBLE);
			iv_zhuanti_detail.setVisibility(View.GONE);
			tv_zhuanti_detail_describe.setVisibility(View.GONE);
		}
	}

	/**
	 * 得到登录用户的session和token
	 * */
	private void getSessionIdAndToken() {
		try {
			// Reads the user stored with id 1. Any exception, including a null result, is printed,
			// and sessionId and token keep their previous values.
			user = new UserDao(getApplicationContext()).queryForId(1);
			if (TextUtils.isEmpty(user.getSessionId())) {
				sessionId = "";
			} else {
				sessionId = user.getSessionId();
			}
			if (TextUtils.isEmpty(user.getToken())) {
				token = "";
			} else {
				token = user.getToken();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_right:
				showShareDialog(false);
				break;
			case R.id.iv_back:
				finish();
				break;
		}
	}

	/**
	 * 显示分享的对话框
	 */
	private void showShareDialog(Boolean isOnlyShare) {

			String[] shareItem = null;

		// When isOnlyShare is false, the two extra entries are passed to the dialog; otherwise
		// shareItem stays null.
		if(!isOnlyShare) {
			shareItem = new String[]{"夜间模式", "举报"};
		}


		ShareDialogBean shareDialogBean = new ShareDialogBean();
		String shareImageUrl;
		// images holds comma-separated URLs and the first one is shared, for example "a.jpg,b.jpg"
		// gives "a.jpg"; with no images the configured default is used.
		if(!TextUtils.isEmpty(mNewListInfo.images)) {
			String[] itemImages = mNewListInfo.images.split(",");
			shareImageUrl = itemImages[0];
		}else {
			shareImageUrl = Configs.shareImageUrl;
		}

		shareDialogBean.shareUrl = mNewListInfo.shareUrl;
		shareDialogBean.shareImageUrl = shareImageUrl;
		shareDialogBean.shareTitle = mNewListInfo.shareTitle;
		shareDialogBean.shareContext = mNewListInfo.synopsis;
		shareDialogBean.newsId = mNewListInfo.id;
		shareDialogBean.informationId = mNewListInfo.informationId;
		shareDialogBean.sourceType = mNewListInfo.sourceType;

		BaseTools.getInstance().openShareDialog(this, null, shareItem, shareDialogBean, shareListener, 0, null);
	}

	ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
		@Override
		public void onClick(ShareItemDataClass item, Boolean isSuccess, int newsIndex) {
			// Both the night-mode and day-mode labels lead to showNightStyle, which reads the
			// stored setting rather than the label.
			if(item.getShareName().equals("夜间模式") || item.getShareName().equals("日间模式")) {
				showNightStyle();
			}
		}
	};

	/**
	 * 显示夜间模式的效果
	 */
	private void showNightStyle() {
		try {
			SettingDao mSettingDao = new SettingDao(mContext);
			SettingClass mSettingClass = mSettingDao.queryForId(1);
			//初始化夜间模式的小黑层
			if(mSettingClass.getIsNightStyle() == 1) {
				findViewById(R.id.lldaynighmode).setBackgroundColor(Color.parseColor("#00000000"));
			}else {
				findViewById(R.id.lldaynighmode).setBackgroundColor(Color.parseColor("#99000000"));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/***** 以下为所有调用服务器的接口，根据文档上传相关的参数与接口*********/
	//获取专题详情
	private void getZhuanTiDetail() {
		// Session and token are refreshed here, but the request sends only appId and newsid as
		// infoClassifyId.
		getSessionIdAndToken();
		RequestParams requestParamCom = new RequestParams(
				"http://api.news.example/info/getSpecialDetail.html");
		requestParamCom.addBodyParameter("appId", Configs.appId);
		requestParamCom.addBodyParameter("infoClassifyId", newsid);

		// 如果android接收的是String类型
		x.http().post(requestParamCom, new CallBackZhuanTiDetail());
	}

	private class CallBackZhuanTiDetail implements Callback.ProgressCallback<String> {
		@Override
		public void onSuccess(String result) {
			try {
				Log.d("111", result);
				/***调用json的解析方法***/
				Gson gson = new Gson();
				// Any exception in parsing or filling, for example a response without data, is
				// caught by the outer catch, and the list stays empty.
				GetSpecialDetailClass dc = gson.fromJson(result, GetSpecialDetailClass.class);
				if(dc != null) {
					try {
						// A failing image load is caught on its own so the description, tabs and
						// first page are still filled.
						ImageLoader.getInstance().displayImage(dc.data.contentUrl, iv_zhuanti_detail);
					} catch (Exception e) {
						e.printStackTrace();
					}
					tv_zhuanti_detail_describe.setText(dc.data.synopsis);
					if(dc.data.themes != null && dc.data.themes.size() > 0) {
						// Selecting the first theme here matches both tab builders, which colour
						// index 0 as selected.
						themeId = dc.data.themes.get(0).id;
						mThemes.addAll(dc.data.themes);
						createTypeTitleListHeader();
						createTypeTitleTop();
					}
					if(dc.data.firstPageData != null && dc.data.firstPageData.dataList != null && dc.data.firstPageData.dataList.size() > 0) {
						// The first page arrives with the detail, so no separate list request is
						// sent at start-up.
						mListArticleListInfo.addAll(dc.data.firstPageData.dataList);
						mNewsListAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {
		}

		@Override
		public void onFinished() {
			stopLoadAndRefresh();
			dismissProgressDialog();
			if(tv_zhuanti_detail_describe.getText().toString().trim().equals("")){
				tv_zhuanti_detail_describe.setVisibility(View.GONE);
			}

		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}
	}

	//根据专题id获取专题列表
	private void getNewsList(String themeId, String lastId, String lastSortNo,
			String lastOnlineTime) {
		getSessionIdAndToken();
		RequestParams requestParamCom = new RequestParams(
				"http://api.news.example/info/getSpecialSubList.html");
		requestParamCom.addBodyParameter("appId", Configs.appId);
		// Empty lastId, lastSortNo and lastOnlineTime request the first page; the values of the
		// last loaded item request the page after it.
		requestParamCom.addBodyParameter("infoClassifyId", newsid);
		requestParamCom.addBodyParameter("themeId", themeId);
		requestParamCom.addBodyParameter("lastId", lastId);
		requestParamCom.addBodyParameter("lastSortNo", lastSortNo);
		requestParamCom.addBodyParameter("lastOnlineTime", lastOnlineTime);
		// 如果android接收的是String类型
		mCallBackNewsList = new CallBackNewsList();
		x.http().post(requestParamCom, mCallBackNewsList);
	}

	private class CallBackNewsList implements Callback.ProgressCallback<String> {
		@Override
		public void onSuccess(String result) {
			if(this != mCallBackNewsList) {
				return;//已有新的请求
			}
			/***调用json的解析方法***/

			NewListItemDataClass dc = new NewListItemDataClass();
			dc.getDataClassFromStr(result);
			// Non-empty pages are appended and the view_top and view_bottom views are shown. An
			// empty page hides them only while the header is collapsed.
			if(dc.data.dataList != null && dc.data.dataList.size() > 0) {
				mListArticleListInfo.addAll(dc.data.dataList);
				mNewsListAdapter.notifyDataSetChanged();
				view_top.setVisibility(View.VISIBLE);
				view_bottom.setVisibility(View.VISIBLE);

			}else {
				if(!isHidden){
					view_top.setVisibility(View.GONE);
					view_bottom.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {
		}

		@Override
		public void onFinished() {
			// Stops the list footer and clears the progress dialog whether the request succeeded
			// or failed.
			stopLoadAndRefresh();
			dismissProgressDialog();
		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {
			// The dialog appears only when the list is empty, as after a tab switch or refresh,
			// not while loading more.
			if(mListArticleListInfo != null && mListArticleListInfo.size() == 0) {
				showProgressDialog();
			}

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}
	}


	//增加点击数量
	private class CallBackIncreaseViewCount implements Callback.ProgressCallback<String>{
		@Override
		public void onSuccess(String result) {

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {

		}

		@Override
		public void onCancelled(Callback.CancelledException cancelledException) {

		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}
	}

	private void createTypeTitleListHeader() {

		mlist_tv_listHeader.clear();
		mlist_view_listHeader.clear();

		// Each theme gets a vertical cell 100 px high that holds a 90 px text and a 5 px
		// underline. The cell is name.length() * 60 px wide, so a four-character name gives 240
		// px.
		for (int i=0; i<mThemes.size(); i++) {
			LinearLayout linear_typeTitle = new LinearLayout(activity);
			int linearWidth = mThemes.get(i).name.length() * 60;
			LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(
					linearWidth, 100);
			linear_typeTitle.setLayoutParams(paramsLinear);
			linear_typeTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			linear_typeTitle.setOrientation(LinearLayout.VERTICAL);
			// 文字
			LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 90);
			TextView titleText = new TextView(mContext);

			titleText.setText(mThemes.get(i).name);
			// The first tab is built as selected; others use the theme's colour string, and an
			// unparseable one throws into the detail callback's catch.
			if (i == 0) {
				titleText.setTextColor(getResources().getColor(R.color.app_theme_color));
			} else {
				titleText.setTextColor(Color.parseColor(mThemes.get(i).color));
			}
			titleText.setGravity(Gravity.CENTER);
			titleText.setSingleLine(true);
			titleText.setTextSize(15);
			titleText.setLayoutParams(paramsText);
			linear_typeTitle.addView(titleText);
			final LinearLayout.MarginLayoutParams layoutTitle = (LinearLayout.MarginLayoutParams) titleText
					.getLayoutParams();
			// Adds a 20 px margin on each side of the text inside its cell.
			layoutTitle.setMargins(20, 0, 20, 0);
			int textSize = (int) titleText.getPaint().getTextSize();
			// 水平线
			int lineWidth = mThemes.get(i).name.length() * textSize;
			LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
					lineWidth, 5);
			View view_line = new View(activity);
			// Added in loop order so index i in these lists, in the row's children and in mThemes
			// all refer to the same theme.
			mlist_tv_listHeader.add(titleText);
			mlist_view_listHeader.add(view_line);
			if (i == 0) {
				view_line.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
			} else {
				view_line.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			view_line.setLayoutParams(paramsLine);

			linear_typeTitle.addView(view_line);

			final int finalI = i;
			linear_typeTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tab click switches theme, empties the list at once and requests that
					// theme's first page.
					themeId = mThemes.get(finalI).id;
					setSelectorTab(finalI);
					mListArticleListInfo.clear();
					mNewsListAdapter.notifyDataSetChanged();
					getNewsList(themeId, "", "", "");
				}
			});
			linear_type_title_listHeader.addView(linear_typeTitle);
		}

	}



	private void createTypeTitleTop() {
		mlist_tv_top.clear();
		mlist_view_top.clear();

		for (int i=0; i<mThemes.size(); i++) {

			LinearLayout linear_typeTitle = new LinearLayout(activity);
			LinearLayout.LayoutParams paramsLinear = null;
			// With up to four themes, the screen width minus 60 px is split evenly; for example a
			// 1080 px screen with three themes gives 340 px per cell. More themes fall back to 60
			// px per character as in the header row. The loop only runs when mThemes is non-empty,
			// so every case sets paramsLinear.
			if(mThemes.size() <= 4) {
				if(mThemes.size() == 1) {
					int linearWidth = ScreenUtils.getScreenWidth(activity) - 60;
					paramsLinear = new LinearLayout.LayoutParams(
							linearWidth, 100);
				}else if(mThemes.size() == 2) {
					int linearWidth = (ScreenUtils.getScreenWidth(activity) - 60)/2;
					paramsLinear = new LinearLayout.LayoutParams(
							linearWidth, 100);
				}else if(mThemes.size() == 3) {
					int linearWidth = (ScreenUtils.getScreenWidth(activity) - 60)/3;
					paramsLinear = new LinearLayout.LayoutParams(
							linearWidth, 100);
				}else if(mThemes.size() == 4) {
					int linearWidth = (ScreenUtils.getScreenWidth(activity) - 60)/4;
					paramsLinear = new LinearLayout.LayoutParams(
							linearWidth, 100);
				}

			}else {
				int linearWidth = mThemes.get(i).name.length() * 60;
				paramsLinear = new LinearLayout.LayoutParams(
						linearWidth, 100);
			}

			linear_typeTitle.setLayoutParams(paramsLinear);
			linear_typeTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			linear_typeTitle.setOrientation(LinearLayout.VERTICAL);
			// 文字
			LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 90);
			TextView titleText = new TextView(mContext);

			titleText.setText(mThemes.get(i).name);
			if (i == 0) {
				titleText.setTextColor(getResources().getColor(R.color.app_theme_color));
			} else {

				// Unselected tabs use the theme's own colour, the same colour clearColorActivity
				// restores.
				titleText.setTextColor(Color.parseColor(mThemes.get(i).color));
			}
			titleText.setGravity(Gravity.CENTER);
			titleText.setSingleLine(true);
			titleText.setTextSize(15);
			titleText.setLayoutParams(paramsText);
			linear_typeTitle.addView(titleText);
			final LinearLayout.MarginLayoutParams layoutTitle = (LinearLayout.MarginLayoutParams) titleText
					.getLayoutParams();
			layoutTitle.setMargins(20, 0, 20, 0);
			int textSize = (int) titleText.getPaint().getTextSize();

			// 水平线
			int lineWidth = mThemes.get(i).name.length() * textSize;
			LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
					lineWidth, 5);
			View view_line = new View(activity);
			mlist_tv_top.add(titleText);
			mlist_view_top.add(view_line);
			if (i == 0) {
				view_line.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
			} else {
				view_line.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			view_line.setLayoutParams(paramsLine);

			linear_typeTitle.addView(view_line);

			final int finalI = i;
			linear_typeTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					themeId = mThemes.get(finalI).id;
					// Keeps the two tab rows in step by highlighting the same index in both.
					setSelectorTab(finalI);
					mListArticleListInfo.clear();
					mNewsListAdapter.notifyDataSetChanged();
					getNewsList(themeId, "", "", "");
				}
			});
			linear_type_title_top.addView(linear_typeTitle);
		}

	}


	/**
	 * 选中指定位置的标签
	 * @param position 标签位置
	 */
	private void setSelectorTab(int position) {
		// Both rows are reset and then the same position is highlighted in each; this depends on
		// both rows and both view lists having one entry per theme.
		clearColorActivity();
		clearColor();
		mlist_tv_listHeader.get(position).setTextColor(getResources().getColor(R.color.app_theme_color));
		mlist_view_listHeader.get(position).setBackgroundColor(getResources()
				.getColor(R.color.app_theme_color));

		mlist_tv_top.get(position).setTextColor(getResources().getColor(R.color.app_theme_color));
		mlist_view_top.get(position).setBackgroundColor(getResources()
				.getColor(R.color.app_theme_color));
	}

	/**
	 * 清空颜色
	 */
	private void clearColor() {

		// Restores each header tab to its theme colour and a white underline; child 0 of a cell is
		// the text and child 1 is the line, as the builder adds them.
		for (int i = 0; i < linear_type_title_listHeader
				.getChildCount(); i++) {
			LinearLayout v = (LinearLayout) linear_type_title_listHeader.getChildAt(i);
			TextView textview = (TextView) v.getChildAt(0);
			textview.setTextColor(Color.parseColor(mThemes.get(i).color));
			View view = v.getChildAt(1);
			view.setBackgroundColor(getResources().getColor(R.color.white));

		}
	}

	/**
	 * 清空颜色
	 */
	private void clearColorActivity() {

		// Same reset for the layout tab row; child i is read against mThemes.get(i), so the row
		// must be built in theme order.
		for (int i = 0; i < linear_type_title_top.getChildCount(); i++) {
			LinearLayout v = (LinearLayout) linear_type_title_top.getChildAt(i);
			TextView textview = (TextView) v.getChildAt(0);
			textview.setTextColor(Color.parseColor(mThemes.get(i).color));
			View view = v.getChildAt(1);
			view.setBackgroundColor(getResources().getColor(R.color.white));

		}
	}

	private NewsListAdapter getNewsListAdapter() {
		// Builds the adapter once over mListArticleListInfo; newsid must already be read from the
		// intent. If construction throws, null is returned and the list has no adapter.
		if(mNewsListAdapter == null) {
			try {
			mNewsListAdapter = new NewsListAdapter(mContext, mListArticleListInfo, "源生专题", newsid, "NEWS_NOMAR");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return mNewsListAdapter;

	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning false leaves fling events unhandled by this screen.
		return  false;
	}

	/**
	 * 停止lsitview的刷新
	 */
	private void stopLoadAndRefresh() {
		// 停止头部刷新
		try {
			// Any exception while stopping the list animations is printed and ignored so the
			// callbacks can finish.
			xListView.stopLoadMore();
			xListView.stopRefresh();
			xListView.mFooterView.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the comment bar receive results for activities it started.
		commentBottomView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes to the comment bar instead of the superclass handler, and false reports the
		// key as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			commentBottomView.onKeyDown(keyCode, event);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 调用接口增加浏览数量
	 */
	private void getIncreaseViewCount(String sourceId) {
		RequestParams requestParamCom = new RequestParams(
				"http://api.news.example/increaseViewCount.html");
		requestParamCom.addBodyParameter("appId", Configs.appId);
		requestParamCom.addBodyParameter("sessionId", sessionId);
		requestParamCom.addBodyParameter("token", token);
		// Uses the sourceType of the item from the intent and the sessionId and token filled
		// earlier in onCreate.
		requestParamCom.addBodyParameter("sourceType", mNewListInfo.sourceType);
		requestParamCom.addBodyParameter("sourceId", sourceId);
		x.http().post(requestParamCom, new CallBackIncreaseViewCount());
	}
}
