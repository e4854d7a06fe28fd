/*
 * Hosts the app's main screen for one child: a ViewPager of four inflated pages (home, notices,
 * chat, profile), switched by four bottom buttons, with the chat page's conversation and contact
 * fragments shown in a separate container below the pager. onCreate needs the child object from
 * the launching intent, wires every view and click handler, and creates the main-thread Handler.
 * It then starts a thread that fills the static hxparams contact list, and onResume starts another
 * thread that fetches notices. Both loaders post to the Handler: message 0 rebuilds the notice
 * adapter and unread badge, and message 1 refreshes the contact fragment from hxparams. The avatar
 * flow runs from the dialog to either gallery-with-crop or camera-then-crop; each writes to the
 * one file at photoUri, which onActivityResult decodes into the home avatar.
 */
package com.miverel.tongtongfamily.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseContactListFragment;
import com.easemob.easeui.ui.EaseContactListFragment.EaseContactListItemClickListener;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.easeui.ui.EaseConversationListFragment.EaseConversationListItemClickListener;
import com.easemob.easeui.ui.RefreshableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.MyApplication;
import com.miverel.tongtongfamily.adapter.MyPageAdapter;
import com.miverel.tongtongfamily.adapter.NoticeGridAdapter;
import com.miverel.tongtongfamily.adapter.communicationPageAdapter;
import com.miverel.tongtongfamily.utils.DataCleanManager;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.CircleImageView;

/***
 * 
 * 主页类
 */
public class MainActivity extends EaseBaseActivity {
	/** 底层视图 */
	View messageView;
	/** 底层视图 */
	View contactView;
	/** 列表头部视图 */
	private View listHeaderView;
	/** 上下文中间相对布局 */
	private RelativeLayout contentLayout;
	/** 儿童信息对象 */
	private babyInfo babyInstance;
	/** 儿童成员姓名 */
	private TextView homeUsername;
	/** 家庭成员关系 */
	private TextView homeFamilyName;
	/** 家庭学习信息布局 */
	private Button home_studyinfoButton;
	/** 家庭健康布局 */
	private RelativeLayout healthLayout;
	/** 家庭时钟布局 */
	private RelativeLayout clockLayout;
	/** 家庭照片布局 */
	private RelativeLayout fengcaiLayout;
	/** 家庭朵花布局 */
	private RelativeLayout flowerLayout;
	/** 未读条数信息布局 */
	private TextView unreadNoticeTextView;
	/** 未读条数信息布局 */
	private TextView unreadLabel;
	/** 我的设置布局 */
	private RelativeLayout myInfoLayout;
	/** 我的设置铃声布局 */
	private RelativeLayout settingRingLayout;
	/** 我的设置清除缓存布局 */
	private RelativeLayout cleaRelativeLayout;
	/** 我的设置关于布局 */
	private RelativeLayout aboutRelativeLayout;
	/** 我的设置退出应用布局 */
	private Button userExitButton;
	/** 我的设置吐槽布局 */
	private RelativeLayout tucaoLayout;
	/** 消息按钮 */
	private Button communicateMessage;
	/** 通讯录按钮 */
	private Button communicateContact;
	/** 头像点击布局 */
	private LinearLayout ll_img;
	/** 主界面中个人信息按钮图片 */
	private ImageView userAvatorImageView;
	/** 主界面中个人信息按钮图片 */
	private CircleImageView faceImage;
	/** 我的头像换账号布局 */
	private RelativeLayout switchAvatar;
	/** 我的设置清除 */
	private TextView clearTextView;
	/** 我的页面用户名字布局 */
	private TextView usernameTextView;
	/** 我的页面用户信息布局 */
	private TextView userInfoTextView;
	/** 底层主布局 */
	private ViewPager pager;
	/** 底层适配器对象 */
	private MyPageAdapter pageAdapter;
	/** 通讯录主对象 */
	private communicationPageAdapter communicationPageAdapter;
	/** 底层页面存储数组 */
	private List<View> allViews = new ArrayList<View>();
	/** 当前页面序号 */
	private int pageNo;
	/** 页面序号 */
	private int CpageNo;
	/** 底部按钮实施对象 */
	private Button[] bottomBtns = new Button[4];
	/** 底部按钮实施对象 */
	private Button[] Btns = new Button[2];
	/** 底部按钮实施对象标识 */
	private int index;
	/** 底部按钮实施对象标识 */
	private int currentTabIndex;
	/** 通讯界面选项按钮 */
	private Button[] mTabs;
	/** 消息列表选项对象 */
	private EaseConversationListFragment conversationListFragment;
	/** 通讯录选项对象 */
	private EaseContactListFragment contactListFragment;
	/** 通讯主界面子界面 */
	private Fragment[] fragments;
	/** 存储联系人列表 */
	private List<EMConversation> normal_list = new ArrayList<EMConversation>();
	/** 存储联系人列表 */
	private List<EMConversation> top_list = new ArrayList<EMConversation>();
	/** 服务器通讯录信息存储 */
	public static List<Map<String,Object>> hxparams=new ArrayList<Map<String,Object>>();
	/** 图片下载对象 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 中部页面子视图 */
	RelativeLayout relativeLayout;
	public RelativeLayout errorItem;
	public TextView errorText;
	private ListView listView;
	private boolean hidden;
	IntentFilter mFilter = new IntentFilter();
	// 底部按钮选中时显示图片
	private int[] allBottomsImgsSelected = { R.drawable.tabbar_home_blue_word, R.drawable.tabbar_notice_blue_word,
			R.drawable.tabbar_chat_blue_word, R.drawable.tabbar_user_blue_word };
	// 底部按钮未选中时显示图片
	private int[] allBottomsImgs = { R.drawable.tabbar_home_gray_word, R.drawable.tabbar_notice_gray_word,
			R.drawable.tabbar_chat_gray_word, R.drawable.tabbar_user_gray_word };
	/** 通讯界面按钮选中时显示图片 */
	private int[] ImgsSelected = { R.drawable.chat_massage_overbar_blue, R.drawable.chat_massage_overbar_blue };
	/** 通讯界面按钮未选中时显示图片 */
	private int[] Imgs = { R.drawable.chat_massage_overbar_gray, R.drawable.chat_massage_overbar_gray };
	/** 缓存清理对象 */
	private DataCleanManager cleanManager;
	/** 同行者布局 */
	private RelativeLayout standbuyouLayout;
	/** 服务器存储数据 */
	private String root;
	/** 主表适配器 */
	private NoticeGridAdapter adapter;
	/** 线程执行状态 */
	private Handler handler;
	/** 主表 */
	private RefreshableListView gridNotice;
	 /**
	  * Request codes for startActivityForResult, routed in onActivityResult; a camera result
	  * starts a second, crop request that comes back under IMAGE_REQUEST_CODE.
	  */
	 private final static int CAMERA_REQUEST_CODE = 1;
	    private final static int IMAGE_REQUEST_CODE = 0;
	    private final static int RESULT_REQUEST_CODE = 2;
	    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	    /**
	     * The single file target shared by the gallery crop, the camera capture and the camera
	     * crop. doHandlerPhoto sets it before any of those requests starts, and onActivityResult
	     * reads it back.
	     */
	    private Uri photoUri;
	    /**
	     * 从相机获取:PIC_FROM_CAMERA = 1;
	     */
	    private final int PIC_FROM_CAMERA = 1;
	    /**
	     * 从本地相册获取:PIC_FROM_LOCALPHOTO=0;
	     */
	    private final int PIC_FROM_LOCALPHOTO = 0;
	    /**
	     * Dialog choices in order: showDialog maps index 0 to PIC_FROM_LOCALPHOTO and index 1 to
	     * PIC_FROM_CAMERA.
	     */
	    private String[] items = new String[] { "选择本地图片", "拍照" };
	    
	
	/**
	 * Number of notices with a non-zero isRead in the last load, taken from message arg1 and
	 * compared with the list size to decide the badge.
	 */
	int NewFlag;
	
	/**
	 * 主方法
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		unreadNoticeTextView = (TextView) findViewById(R.id.unread_notice_number);
		ll_img = (LinearLayout) findViewById(R.id.ll_img);
		// Every page and every launched screen uses the child object, so without it the activity
		// sends the user to login and returns before any view is wired.
		babyInstance=(babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		if (babyInstance == null) {
			Intent intent=new Intent(MainActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// The shared ImageLoader must be initialised before the displayImage calls below use it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		relativeLayout = (RelativeLayout) findViewById(R.id.fragment_container);
		pager = (ViewPager) findViewById(R.id.pager);
	    // A limit of 4 exceeds the three neighbours a four-page pager can have, so all page views
	    // stay attached and keep their state while swiping.
	    pager.setOffscreenPageLimit(4); 
		
		//主界面视图配置
		View HomeView = LayoutInflater.from(this).inflate(R.layout.activity_main_middle,null);
		
		
		userAvatorImageView = (ImageView) HomeView.findViewById(R.id.img_home_user_baby);
		// Re-binds ll_img to the one inside the home page view; this is the one that opens the
		// avatar dialog.
		ll_img=(LinearLayout) HomeView.findViewById(R.id.ll_img);
		
		// faceImage and userAvatorImageView both start as the home avatar. userAvatorImageView is
		// later re-bound to the profile photo, so only faceImage keeps pointing at the home avatar
		// that onActivityResult updates.
		faceImage=(CircleImageView) HomeView.findViewById(R.id.img_home_user_baby);
		ll_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog();
				
			}
		});
		
        ImageLoader.getInstance().displayImage(babyInstance.getTitleImg(),userAvatorImageView);
		
		//主界面视图配置
		allViews.add(HomeView);
		View NoticeView = LayoutInflater.from(this).inflate(R.layout.activity_notice,null);
		gridNotice=(RefreshableListView) NoticeView.findViewById(R.id.gv_notice);
		allViews.add(NoticeView);
		// 通讯界面视图配置
		View CommunicateView = LayoutInflater.from(this).inflate(R.layout.activity_communicate,null);
		allViews.add(CommunicateView);
		
		// 我的界面视图配置
		View MyInfoView = LayoutInflater.from(this).inflate(R.layout.activity_my_info,null);
		allViews.add(MyInfoView);
	
		// The order of allViews is the tab index used everywhere: 0 home, 1 notices, 2 chat, 3
		// profile.
		pageAdapter = new MyPageAdapter(allViews);
		pager.setAdapter(pageAdapter);
		pageNo = pager.getCurrentItem();
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				pageNo = arg0;
				
				
				// Only the chat page shows the fragment container. The pager's layout weight drops
				// from 10 to 2 so that the container gets the rest of the height in the parent
				// LinearLayout.
				if(2==pageNo){
					relativeLayout.setVisibility(View.VISIBLE);
					pager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2));
				}else{
					
					relativeLayout.setVisibility(View.GONE);
					pager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,10));
				}
				// Gives every bottom button its selected or plain image; both arrays are indexed
				// like the pages. For example, page 1 turns the notice button blue and the other
				// three gray.
				for (int i = 0; i < bottomBtns.length; i++) {
					if (i == arg0) {
						bottomBtns[i].setBackgroundResource(allBottomsImgsSelected[i]);
					} else {
						bottomBtns[i].setBackgroundResource(allBottomsImgs[i]);
					}
				}

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		//刷新监听器
		gridNotice.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
		      public void onRefresh(RefreshableListView listView) {
		        // Pull-to-refresh only runs NewDataTask, which redisplays the existing adapter
		        // after a delay; it does not call loadNoticeData.
		        new NewDataTask().execute();
		      }
		    });

		// 读数据线程配置
		Thread t0 = new Thread() {
			public void run() {
				// hxparams is static and keeps entries from an earlier load, so it is emptied
				// first to avoid appending the same contacts again.
				hxparams.clear();
				loadContactData();
			};
		};

		Intent intent = getIntent();
		Log.v("a", "currPage==" + intent.getIntExtra("currPage", 0));
		// Wires the buttons with home highlighted. A non-zero currPage extra then switches the
		// page, and onPageSelected updates the highlight and the chat container.
		initPager(0);
		// 设置初始界面
		pager.setCurrentItem(intent.getIntExtra("currPage", 0), true);

		// 初始化底下通讯界面按钮
		mTabs = new Button[2];
		mTabs[0] = (Button) CommunicateView.findViewById(R.id.bt_message);
		mTabs[1] = (Button) CommunicateView.findViewById(R.id.bt_contact_list);
		mTabs[1].setSelected(true);
		mTabs[0].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Switching tabs hides the visible fragment, adds the target to the container only
				// the first time, then shows it. Tapping the current tab skips the transaction and
				// only resets the tab images.
				if (currentTabIndex != 0) {
					FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
					trx.hide(fragments[currentTabIndex]);
					if (!fragments[0].isAdded()) {
						trx.add(R.id.fragment_container, fragments[0]);
					}
					trx.show(fragments[0]).commit();
				}
				mTabs[currentTabIndex].setSelected(false);
				mTabs[0].setSelected(true);
				currentTabIndex = 0;
				mTabs[0].setBackgroundResource(ImgsSelected[0]);
				mTabs[1].setBackgroundResource(Imgs[1]);
			}
		});
		mTabs[1].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Mirror of the message tab handler, for index 1.
				if (currentTabIndex != 1) {
					FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
					trx.hide(fragments[currentTabIndex]);
					if (!fragments[1].isAdded()) {
						trx.add(R.id.fragment_container, fragments[1]);
					}
					trx.show(fragments[1]).commit();
				}
				mTabs[currentTabIndex].setSelected(false);
				mTabs[1].setSelected(true);
				currentTabIndex = 1;
				mTabs[1].setBackgroundResource(ImgsSelected[1]);
				mTabs[0].setBackgroundResource(Imgs[0]);
			}
		});

		conversationListFragment = new EaseConversationListFragment();
		contactListFragment = new EaseContactListFragment();
		// Fills the contact list from hxparams as it stands now, which may be empty; message 1
		// from loadContactData replaces it once the server list is loaded.
		contactListFragment.setContactsMap(getContacts());
		conversationListFragment.setConversationListItemClickListener(new EaseConversationListItemClickListener() {
			@Override
			public void onListItemClicked(EMConversation conversation) {
				// Both lists open the same chat screen, keyed by the chat user name.
				startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("userId", conversation.getUserName()));
			}
		});
		contactListFragment.setContactListItemClickListener(new EaseContactListItemClickListener() {

			@Override
			public void onListItemClicked(EaseUser user) {
				startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("userId", user.getUsername()));
			}
		});
		// The index order must match currentTabIndex and mTabs: 0 conversations, 1 contacts.
		fragments = new Fragment[] { conversationListFragment, contactListFragment };
		// Both fragments are added up front with contacts hidden, which matches the initial
		// currentTabIndex of 0, so the tab handlers normally just hide and show.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, conversationListFragment).add(R.id.fragment_container, contactListFragment)
				.hide(contactListFragment).show(conversationListFragment).commit();

		// 初始化主界面中间各详细布局
		homeUsername=(TextView) HomeView.findViewById(R.id.tv_home_username);
		fengcaiLayout = (RelativeLayout) HomeView.findViewById(R.id.re_home_middle_btn_clpic);
		flowerLayout = (RelativeLayout) HomeView.findViewById(R.id.re_home_middle_btn_flower);

		// 初始化设置铃声布局
		settingRingLayout = (RelativeLayout) MyInfoView.findViewById(R.id.re_setting_ring);
		cleaRelativeLayout = (RelativeLayout) MyInfoView.findViewById(R.id.re_setting_shuazi);
		aboutRelativeLayout = (RelativeLayout) MyInfoView.findViewById(R.id.re_setting_about);
		userExitButton = (Button) MyInfoView.findViewById(R.id.bt_myinfo_exit);
		myInfoLayout = (RelativeLayout) MyInfoView.findViewById(R.id.re_myinfo);
		tucaoLayout = (RelativeLayout) MyInfoView.findViewById(R.id.re_setting_feedback);
		// Each helper looks up its own view in the given page and attaches a listener;
		// exitOnClickListener uses the userExitButton found just above.
		studyInfoOnClickListener(HomeView);
		healthOnClickListener(HomeView);
		clockOnClickListener(HomeView);
		exitOnClickListener(MyInfoView);

		// 初始化用户中心清除缓存
		 clearTextView=(TextView) MyInfoView.findViewById(R.id.tv_clear);
		usernameTextView=(TextView) MyInfoView.findViewById(R.id.tv_myprofile_name);
		userInfoTextView=(TextView) MyInfoView.findViewById(R.id.tv_myprofile_info);
        // Re-binds userAvatorImageView from the home avatar to the profile page photo, so later
        // code using this field gets the profile photo.
        userAvatorImageView=(ImageView) MyInfoView.findViewById(R.id.user_photo);
        usernameTextView.setText(babyInstance.getUsername());
        ImageLoader.getInstance().displayImage(babyInstance.getTitleImg(),userAvatorImageView);
		userInfoTextView.setText("与宝贝的关系："+babyInstance.getRelation());
		
		/**
		 * 设置清除
		 */
		try {
			// Shows the current cache size; on failure the text keeps its layout value.
			clearTextView.setText(DataCleanManager.getTotalCacheSize(MyApplication.getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		cleaRelativeLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("您确定清除缓存吗？").setPositiveButton("确定", new AlertDialog.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Recomputes the size right after clearing so the label shows what
						// remains.
						DataCleanManager.clearAllCache(MainActivity.this);
						Toast.makeText(MainActivity.this, "缓存已清除", Toast.LENGTH_LONG).show();
						try {
							clearTextView.setText(DataCleanManager.getTotalCacheSize(MainActivity.this));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("不了", new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
			}
		});
		
		settingRingLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, MyInfoSettingRingActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

			}
		});
		myInfoLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, MyInfoDetailActivity.class);
				// 设置数据传递
				Bundle mBundle = new Bundle();
				// Every screen launched from here receives the child under the same extra key that
				// onCreate reads.
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

			}
		});

		aboutRelativeLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, MyInfoTongActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		
		tucaoLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, MyInfoTucaoActivity.class);
				//设置数据传递
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		
		homeUsername.setText(babyInstance.getChildName());
		homeFamilyName=(TextView) HomeView.findViewById(R.id.tv_home_familyname);
		
		homeFamilyName.setText(babyInstance.getRelation());
		standbuyouLayout = (RelativeLayout) HomeView.findViewById(R.id.re_home_middle_btn_book);
		contentLayout=(RelativeLayout) HomeView.findViewById(R.id.re_home_middle_btn_content);
	
		//全部功能页面
		contentLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent=new Intent(MainActivity.this,ContentActivity.class);
				//设置数据传递
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		
		
	
		
		fengcaiLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
			Intent intent=new Intent(MainActivity.this,FengcaiActivity.class);
			//设置数据传递
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("com.miverel.children", babyInstance);
			intent.putExtras(mBundle);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				
			}
		});
		flowerLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent=new Intent(MainActivity.this,FlowerActivity.class);
				//设置数据传递
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

				
			}
		});
		
		
		
		// Created on the main thread, so handleMessage runs there and may touch views while the
		// loaders only build data. Message 0 carries notices (obj is the list, arg1 the read
		// count); message 1 signals that hxparams is filled.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// The loader's list replaces noticeValues whole and gets a fresh adapter, so
					// the screen never shows a list that is still being built.
					noticeValues=(List<Map<String,Object>>) msg.obj;
					NewFlag=msg.arg1;
					adapter=new NoticeGridAdapter(MainActivity.this, noticeValues);
				
					gridNotice.setAdapter(adapter);
					

					adapter.notifyDataSetChanged();
					//底下消息数目显示布局配置
					if(NewFlag==noticeValues.size()){
						unreadNoticeTextView.setVisibility(View.INVISIBLE);
					}else{
						unreadNoticeTextView.setVisibility(View.VISIBLE);
					}
				} else if (msg.what == 1) {
					// Runs after the loader has finished writing hxparams, so the map is built
					// from the complete list.
					contactListFragment.setContactsMap(getContacts());
				}

			};
		};
		t0.start();

		// A transparent selector removes the default highlight on tapped notices.
		gridNotice.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridNotice.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				String NoticeID;
				Map<Object , Object> noticeItem=new HashMap<Object, Object>();
				// 读取消息id，将id传递到详细消息展示界面
				NoticeID = ((Map<?, ?>) arg0.getItemAtPosition(arg2)).get("NOTICEid").toString();
				Intent intent = new Intent(MainActivity.this, NoticeDetailActivity.class);

				// 读取儿童id，将id传递到详细消息展示界面
				intent.putExtra("userID", babyInstance.getUserId().toString());

				intent.putExtra("NOTICEid", NoticeID);

				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

			}
		});
		
		//同行者
		standbuyouLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent(MainActivity.this,StandByYouActivity.class);
				//设置数据传递
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		   }
		});
	}

	/**
	 * Looks up the four bottom buttons, highlights selectedBtn, and gives each button a handler
	 * that switches the pager. temp is a final copy of i because the anonymous listener captures
	 * it.
	 */
	public void initPager(int selectedBtn) {
		bottomBtns[0] = (Button) findViewById(R.id.button_tabbar_home);
		// 消息按钮
		bottomBtns[1] = (Button) findViewById(R.id.button_tabbar_notice);
		// 聊天按钮
		bottomBtns[2] = (Button) findViewById(R.id.button_tabbar_chat);
		// 我的按钮
		bottomBtns[3] = (Button) findViewById(R.id.button_tabbar_user);

		for (int i = 0; i < bottomBtns.length; i++) {
			final int temp = i;
			if (i == selectedBtn) {
				bottomBtns[i].setBackgroundResource(allBottomsImgsSelected[i]);
			} else {
				bottomBtns[i].setBackgroundResource(allBottomsImgs[i]);
			}
			bottomBtns[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pageNo = temp;
					// Sets the container visibility at once; the weight change and button images
					// come from onPageSelected when the page actually changes.
					if(2==temp){
						relativeLayout.setVisibility(View.VISIBLE);
					}else{
						 relativeLayout.setVisibility(View.GONE);
					}
					pager.setCurrentItem(temp, true);
				}
			});
		}

	}

	/**
	 * 学习信息
	 */
	public void studyInfoOnClickListener(View view) {
	
		home_studyinfoButton = (Button) view.findViewById(R.id.bt_home_studyinfo);
		home_studyinfoButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent=new Intent(MainActivity.this,HomeBabyStudyInfoActivity.class);
				//设置数据传递
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
	}

	/**
	 * 健康信息页面起跳链接
	 *
	 */
	public void healthOnClickListener(View view) {
		healthLayout = (RelativeLayout) view.findViewById(R.id.re_home_middle_btn_health);
		healthLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent=new Intent(MainActivity.this,HealthActivity.class);
				//设置数据传递
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				
			}
		});
	}

	/**
	 * 息时钟页面起跳链接
	 *
	 */
	public void clockOnClickListener(View view) {
		clockLayout = (RelativeLayout) view.findViewById(R.id.re_home_middle_btn_clock);
		clockLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent=new Intent(MainActivity.this,ClockActivity.class);
				//设置数据传递
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				
			}
		});
	}

	/**
	 * 退出页面起跳链接
	 *
	 */
	public void exitOnClickListener(View view) {
		// Clears the saved user name, password and login flag before the chat logout. commit
		// writes synchronously, so the credentials are gone whether or not the chat logout
		// succeeds.
		userExitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				SharedPreferences s = MainActivity.this.getSharedPreferences("login",Context.MODE_PRIVATE); 
				Editor e = s.edit();
				e.putString("userName", null);
				e.putString("passWord", null);
				e.putBoolean("LOGFLAG", false);
				e.commit();
				EMChatManager.getInstance().logout(new EMCallBack() {

					@Override
					public void onSuccess() {
						Intent intent=new Intent(MainActivity.this,LoginActivity.class);
						startActivity(intent);
						finish();

					}

					@Override
					public void onProgress(int arg0, String arg1) {

					}

					@Override
					public void onError(int arg0, String arg1) {
						onSuccess(); // 本地登录信息已清除，聊天退出失败也回到登录界面
					}
				});

			}

		});
	}

	/**
	 * 通知信息列表
	 */
	private List<Map<String,Object>> noticeValues=new ArrayList<Map<String,Object>>();
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 加载服务器存储信息
	 */
		public void loadNoticeData(){
			// Runs on a background thread from onResume. It posts the child id and today's date as
			// yyyy-MM-dd to the notice service, then posts the parsed list as message 0. A request
			// or JSON failure posts nothing, so the list keeps what it showed.
			try {
				// 在本线程的新列表、计数和参数中加载，交给handler放到界面上，列表正显示的数据不被后台线程改动
				int loadedFlag=0;
				List<Map<String,Object>> loadedValues=new ArrayList<Map<String,Object>>();
				Map<String, String> mapParam = new HashMap<String, String>();
				mapParam.put("childrenId",babyInstance.getUserId());
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");       
				Date currentTime = new Date();     
				String initDate = formatter.format(currentTime);	
				mapParam.put("publishDateTime",initDate);
			
				try {
				
				root=NetworkUtils.postDataByUrl("http://notice.example:8080/yey/mobile/moblieNotice!ajax_detail.action", mapParam);
				
				} catch (Exception e) {
					e.printStackTrace();
					return; // 请求失败时列表保持原样
				}
				// root holds the raw response text, which must be a JSON array; otherwise
				// JSONException ends the load without posting.
				JSONArray array=new JSONArray(root);
				for(int i=0;i<array.length();i++){
					JSONObject notice=array.getJSONObject(i);
					Map<String,Object> map=new HashMap<String,Object>();
					
					// Each field falls back to a placeholder string when absent, so list rows
					// always find every NOTICE key.
					String keyName = "contents";
					map.put("NOTICEcontents",notice.has(keyName)? notice.getString(keyName):"暂无数据");
					String keyName2 = "id";
					map.put("NOTICEid", notice.has(keyName2)? notice.getString(keyName2):"暂无数据");
					String keyName3 = "inputDate";
					map.put("NOTICEinputDate", notice.has(keyName3)? notice.getString(keyName3):"暂无数据");
					String keyName4 = "isRead";
					// isRead is stored as an Integer when present, and any non-zero value counts
					// as read. For example, values 1, 0, 1 give loadedFlag 2.
					map.put("NOTICEisRead", notice.has(keyName4)? notice.getInt(keyName4):"暂无数据");
					if(notice.getInt(keyName4)!=0){
						loadedFlag++;
					}
					String keyName5 = "publishDateTime";
					map.put("NOTICEpublishDateTime", notice.has(keyName5)? notice.getString(keyName5):"暂无数据");
					String keyName6 = "schoolId";
					map.put("NOTICEschoolId", notice.has(keyName6)? notice.getString(keyName6):"暂无数据");
					String keyName7 = "schoolName";
					map.put("NOTICEschoolName", notice.has(keyName7)? notice.getString(keyName7):"暂无数据");
					String keyName8 = "title";
					map.put("NOTICEtitle", notice.has(keyName8)? notice.getString(keyName8):"暂无数据");
					String keyName9 = "typeId";
					map.put("NOTICEtypeId", notice.has(keyName9)? notice.getString(keyName9):"暂无数据");
					String keyName10 = "needFeedback";
					map.put("NOTICEneedFeedback", notice.has(keyName10)? notice.getString(keyName10):"暂无数据");
					loadedValues.add(map);
				}
				// obtainMessage binds the message to handler, so the read count in arg1 and the
				// list in obj are handled on the main thread.
				handler.obtainMessage(0, loadedFlag, 0, loadedValues).sendToTarget();
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		
	}
	@Override
	protected void onResume() {
		// Reloads notices every time the activity comes to the front, so changes made while
		// another screen was showing reach the list and badge.
		super.onResume();
		Thread t0 = new Thread() {
			public void run() {
				loadNoticeData();
				
			};
		};
		t0.start();

	}


	 /** 
     *  获取通讯列表联系人 
     *  
     * @return 
     */  
    private static Map<String, EaseUser> getContacts() {  
        // Builds the contact map from hxparams, keyed by chat user name; a repeated name keeps the
        // last entry. Each entry needs name, nick and avatar, and loadContactData puts all three
        // for every contact.
        Map<String, EaseUser> contacts = new HashMap<String, EaseUser>();  
       
         Map<String,Object> paramsname;
      
         for(int i=0;i<hxparams.size();i++){
        	 paramsname=hxparams.get(i);
             
             EaseUser user = new EaseUser(paramsname.get("name").toString());  
             user.setNick(paramsname.get("nick").toString());  
             user.setAvatar(paramsname.get("avatar").toString());  
             
             contacts.put(paramsname.get("name").toString(), user); 
         }
      
        return contacts;  
    } 
	 /** 
     *  获取通讯列表联系人 从服务器获取用户信息
     */  
    private void loadContactData(){
    	try {
			Map<String,String> param=new HashMap<String,String>();
            // The friend list is requested with the child's system id, not the user id used for
            // notices.
            param.put("userId", babyInstance.getSysId());
            Log.v("+++++++++++++++++++++++name", babyInstance.getSysId());
           
        JSONObject root=NetworkUtils.postJSONObjectByUrl("http://203.0.113.6:8090/emchat/userFriend/getFamilyFriends.tj", param);
				
				// Contacts are added only when jsonData is present and non-empty. Otherwise
				// hxparams stays empty, but message 1 is still sent, so the contact list is
				// refreshed to empty.
				if (root.has("jsonData")&&!root.getString("jsonData").isEmpty()) {
					JSONArray array2 = root
							.getJSONArray("jsonData");
					for (int i = 0; i < array2.length(); i++) {
						JSONObject nJsonObject = array2.getJSONObject(i);
						Map<String,Object> paramsname=new HashMap<String,Object>();
						String keyName = "username";
						String keyName1 = "type";
						paramsname.put("name", nJsonObject.has(keyName)? nJsonObject.getString(keyName) : "暂无数据");
						// Family entries get the child name plus the translated relationship; all
						// others get realname with a teacher suffix.
						if(nJsonObject.getString(keyName1).equals("FAMILY")){
						String keyName2 = "childname";
						String keyName3 = "relationship";
						// The replacement order matters: codes that contain shorter codes go
						// first. GRANDMOTHER is replaced whole before the MOTHER rule could leave
						// GRAND plus the mother word, and GRANDFATHER likewise goes before FATHER.
						paramsname.put("nick", nJsonObject.has(keyName2) ? (nJsonObject.getString(keyName2) +" "+ nJsonObject
								.getString(keyName3).replace("GRANDMOTHER","奶奶").replace("GRANDFATHER","爷爷").replace("FATHER","爸爸")
								.replace("MOTHER","妈妈").replace("GRANDPA","外公").replace("GRANDMA","外婆").replace("OTHER","其他")) : "暂无数据");
						}else{
							String keyName2 = "realname";
							paramsname.put("nick", nJsonObject.has(keyName2) ? (nJsonObject.getString(keyName2)+ " 老师"
									) : "暂无数据");

						}
					
						String keyName4 = "avatar";
						paramsname.put("avatar", nJsonObject.has(keyName4)? nJsonObject.getString(keyName4) : "暂无数据");
						// Written on the loader thread; the main thread rebuilds the contact map
						// from hxparams when message 1 arrives.
						hxparams.add(paramsname);
					
					}
					Log.v("++++++++++++++++++++++hxparams", hxparams.toString());
				}
			
			handler.sendEmptyMessage(1);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
   
	
	/**
	 * A timed refresh: it sleeps two seconds off the main thread, then on the main thread
	 * reattaches the current adapter and ends the refresh animation.
	 */
	private class NewDataTask extends AsyncTask<Void, Void, String> {

		  private NewDataTask() {
		  }

		  protected String doInBackground(Void[] params)
		  {
		    try
		    {
		      Thread.sleep(2000L);
		    }
		    catch (InterruptedException e)
		    {
		    }
		    return null;
		  }

		  protected void onPostExecute(String result)
		  {
		    // Counts the shown items before reattaching, or 0 when there is no adapter yet. With
		    // total 21 and step 7, a count below 21 raises add from 7 to 14 and removes
		    // listHeaderView.
		    int current = MainActivity.this.gridNotice.getAdapter() == null ? 0 : MainActivity.this.gridNotice.getAdapter().getCount();

		    MainActivity.this.gridNotice.setAdapter(adapter);
		    if (current < MainActivity.this.total)
		    {
		      MainActivity.this.add = MainActivity.this.add + MainActivity.this.step;
		      MainActivity.this.gridNotice.removeHeaderView(MainActivity.this.listHeaderView);
		    }
		    MainActivity.this.gridNotice.completeRefreshing();
		    super.onPostExecute(result);
		  }
		}
	
	/**
	 * Paging counters used only by NewDataTask: add grows by step while the shown count is below
	 * total.
	 */
	private int total = 21;
    private int step = 7;
    private int add = 7;
    
    
    
    /**
     * Lets the user pick the avatar source; the which index follows the order of items.
     */
    private void showDialog() {
        new AlertDialog.Builder(this).setTitle("设置头像").setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                doHandlerPhoto(PIC_FROM_LOCALPHOTO);
                                break;
                            case 1:
                                doHandlerPhoto(PIC_FROM_CAMERA);
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Creates upload/upload.jpeg on external storage and points photoUri at it before launching,
     * so whichever activity answers writes there. Any failure is only logged, and nothing is
     * started.
     */
    private void doHandlerPhoto(int type) {
        try {
            File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
            if (!pictureFileDir.exists()) {
                pictureFileDir.mkdirs();
            }
            File picFile = new File(pictureFileDir, "upload" + ".jpeg");
            if (!picFile.exists()) {
                picFile.createNewFile();
            }
            photoUri = Uri.fromFile(picFile);
            // A gallery pick asks for the crop in the same request; the camera path crops later,
            // from onActivityResult.
            if (type == PIC_FROM_LOCALPHOTO) {
                // 从相册取图片
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // 这个参数是将拍下的相片和Uri关联起来，这样生成的相片就是全相。
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }

        } catch (Exception e) {
            Log.i("HandlerPicError", "处理图片出现错误");
        }
    }

    /**调用系统裁剪图*/
    public Intent getCropImageIntent() {
        // 调用Android系统自带的一个图片剪裁页面,
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setType("image/*");
        setIntentParams(intent);
        return intent;
    }
    /**通过拍照设置图片*/
    private void cropImageUriByTakePhoto() {
        // Crops the captured file in place, since input and output are both photoUri. It reuses
        // IMAGE_REQUEST_CODE so the result takes the same decoding path as a gallery pick.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        setIntentParams(intent);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
    /**
     * Requests a square crop scaled to a 600 by 600 JPEG and written to photoUri rather than
     * returned in the result intent. That is why onActivityResult decodes the file and ignores
     * data.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * 处理剪切成功的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return; // 取消了选图、拍照或裁剪，头像不变
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                try {
                    // photoUri is an instance field; if it is null when the result arrives, the
                    // avatar is left as it was.
                    if (photoUri != null) {
                        Bitmap bitmap = decodeUriAsBitmap(photoUri);
                        // Only the home avatar view is updated from the decoded file.
                        faceImage.setImageBitmap(bitmap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CAMERA_REQUEST_CODE:
                try {
                    // 拍照后显示裁剪图
                    cropImageUriByTakePhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    
    /**
     * 获取图片
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Returns null on IOException, and BitmapFactory also returns null when the stream
            // can't be decoded.
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
	
}
