/*
 * Shows a list of recommended apps, each marked as installed or not, and on tap opens the
 * installed app or a download page. onCreate builds the views, then starts a background task with
 * the intent's "data" extra. When that extra is empty, the task reads the "android_apps" online
 * config parameter through MobclickAgent and uses its "apps" array only when "open" is "1". Each
 * JSON entry becomes an AppsBean whose mark1 is "1" if its package_name is among the installed
 * non-system packages, else "0", and whose mark2 holds that package name. The adapter uses mark1
 * to pick the row icon and the click action.
 */
package com.zenbefen.android.widget.umeng.recmd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.widget.umeng.recmd.bean.AppsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppsActivity extends Activity {

	private Context mContext;

	private ListView mListView;
	private RecommendAppAdapter mAdapter;
	/**
	 * Created on the UI thread with the activity, so work posted from the background task runs on
	 * the UI thread.
	 */
	private Handler mHandler = new Handler();
	private LayoutInflater mInfalter;
	private View mBackBtn;
	private getAppTask mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.recommend_apps);
		mContext = this;
		initViews();
		initHeaderViews();
		// The adapter inflates rows with this, and onPostExecute runs on the UI thread only after
		// onCreate returns, so setting it after execute is still in time.
		mInfalter = LayoutInflater.from(this);
		
		String data = getIntent().getStringExtra("data");
		mTask = new getAppTask();
		mTask.execute(data);
	}

	public void initHeaderViews() {

		mBackBtn = findViewById(R.id.recmd_apps_back);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	public void initViews() {
		mListView = (ListView) findViewById(R.id.listview);
	}

	/**
	 * 获得已安装的非系统应用的包名
	 * 
	 * @return
	 */
	public List<String> getInstalledPackages() {
		List<String> packageNames = new ArrayList<String>();
		List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo info = packageInfos.get(i);
			// A clear FLAG_SYSTEM bit means a user-installed app, and only those package names are
			// collected.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				packageNames.add(info.packageName);
			}
		}
		return packageNames;
	}

	private class getAppTask extends AsyncTask<String, Void, List<AppsBean>> {
		ProgressDialog dialog;

		@Override
		protected List<AppsBean> doInBackground(String... params) {

			// Runs off the UI thread. The installed list is read once and checked with contains
			// for each entry.
			List<String> packagesList = getInstalledPackages();

			List<AppsBean> list = new ArrayList<AppsBean>();

			String recommends = params[0];
			// Falls back to the online config only when no data was passed in the intent.
			if (android.text.TextUtils.isEmpty(recommends)) {
				String data = MobclickAgent.getConfigParams(
						RecommendAppsActivity.this, "android_apps");
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject config = new JSONObject(data);
						if (config.has("apps") && config.has("open")) {
							String open = config.getString("open");
							if (open.equals("1")) {
								recommends = config.getString("apps");
							}
						}
					} catch (Exception e) {
					}
				}
			}
			// Still empty when the config is missing, not opened, or fails to parse. In that case
			// a toast is posted and an empty list is returned.
			if (!TextUtils.isEmpty(recommends)) {
				try {

					// A parse failure on any entry ends the loop, and entries added before it are
					// kept.
					JSONArray arr = new JSONArray(recommends);
					int count = arr.length();
					for (int i = 0; i < count; i++) {
						JSONObject obj = arr.getJSONObject(i);

						AppsBean bean = new AppsBean();
						bean.setId(parseJsonData(obj, "id"));
						bean.setDesc(parseJsonData(obj, "desc"));
						bean.setIcon(parseJsonData(obj, "icon"));
						bean.setIcon_2(parseJsonData(obj, "icon_2x"));
						bean.setName(parseJsonData(obj, "name"));
						bean.setSchemes(parseJsonData(obj, "schemes"));
						bean.setUrl(parseJsonData(obj, "url"));

						String packageName = parseJsonData(obj, "package_name");
						bean.setMark2(packageName);
						// Blank package names stay "0", so those rows always show the download
						// action.
						String mark1 = "0";
						if (!TextUtils.isEmpty(packageName)
								&& packagesList.contains(packageName)) {
							mark1 = "1";
						}
						bean.setMark1(mark1);
						list.add(bean);

					}

				} catch (Exception e) {
				}
			} else {

				// A toast must be shown on the UI thread, so it is posted through mHandler.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(RecommendAppsActivity.this, "暂没有可推荐应用",
								Toast.LENGTH_LONG).show();
					}
				});
			}

			return list;
		}

		@Override
		protected void onPostExecute(List<AppsBean> result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}
			// doInBackground always returns a list, so this never receives null, and an empty list
			// gives zero rows.
			mAdapter = new RecommendAppAdapter(mContext, result);
			mListView.setAdapter(mAdapter);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the background work starts. It is dismissed in
			// onPostExecute, or in onDestroy when the task is cancelled.
			dialog = ProgressDialog.show(RecommendAppsActivity.this, null,
					"等待...");
		}

	}

	private String parseJsonData(JSONObject obj, String key) {
		String result = "";
		// A null object or a missing key gives an empty string, and a getString failure also
		// leaves it empty.
		if (obj != null && obj.has(key)) {
			try {
				result = obj.getString(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	class RecommendAppAdapter extends BaseAdapter {

		private Context mContext;
		private List<AppsBean> list;

		public RecommendAppAdapter(Context mContext, List<AppsBean> list) {
			super();
			this.mContext = mContext;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list is treated as having no rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View itemView = convertView;
			// Only newly inflated rows get a holder. Recycled views already carry theirs as the
			// tag that bindView reads.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				itemView = mInfalter
						.inflate(R.layout.recommend_app_list_item, null);
				holder.name = (TextView) itemView.findViewById(R.id.name);
				holder.desc = (TextView) itemView.findViewById(R.id.desc);
				holder.icon = (ImageView) itemView.findViewById(R.id.icon);
				holder.downloadOrOpen = (ImageView) itemView.findViewById(R.id.doo);
				itemView.setTag(holder);
			}
			bindView(mContext, itemView, position);
			final AppsBean bean = (AppsBean) getItem(position);
			// The listener is replaced on every bind so it captures the bean at this position, not
			// a recycled row's old bean.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// For "0", this first tries this app's own action, its package name plus
						// ".webview". If startActivity throws, for example when no activity
						// matches, it opens the URL with a VIEW intent. Any failure there is
						// swallowed as well.
						if (bean.getMark1().equals("0")) {
							// 下载应用
							try {
								Intent webViewIntent = new Intent(getPackageName()
										+ ".webview");
								webViewIntent.putExtra("url", bean.getUrl());
								webViewIntent.putExtra("title", bean.getName());
								startActivity(webViewIntent);
							} catch (Exception e) {
								Intent intent = new Intent();
								intent.setData(Uri.parse(bean.getUrl()));
								intent.setAction("android.intent.action.VIEW");
								startActivity(intent);
							}
						} else if (bean.getMark1().equals("1")) {
							// 打开应用
							Intent launchIntent = getPackageManager()
									.getLaunchIntentForPackage(bean.getMark2());
							// Null when the package has no launchable activity, for example after
							// it was uninstalled, so the tap then does nothing.
							if (launchIntent != null) {
								startActivity(launchIntent);
							}
						}
					} catch (Exception e) {
					}
				}
			});
			return itemView;
		}

		private void bindView(Context context, View view, int position) {
			ViewHolder holder = (ViewHolder) view.getTag();
			AppsBean bean = (AppsBean) getItem(position);
			holder.name.setText(bean.getName());
			holder.desc.setText(bean.getDesc());

			holder.downloadOrOpen.setImageResource(R.drawable.app_download);
			// Only the icon field is loaded here, and icon_2 is not used.
			Glide.with(context).load(bean.getIcon()).into(holder.icon);
			if (bean.getMark1().equals("1")) {
				holder.downloadOrOpen.setImageResource(R.drawable.app_open);
			} else {
				holder.downloadOrOpen.setImageResource(R.drawable.app_download);
			}

		}

	}

	class ViewHolder {
		TextView name, desc;
		ImageView icon, downloadOrOpen;
	}

	@Override
	protected void onDestroy() {
		// A cancelled task never reaches onPostExecute, so the dialog is dismissed here instead.
		if (mTask != null) {
			mTask.cancel(true);
			if (mTask.dialog != null) {
				mTask.dialog.dismiss();
			}
		}
		super.onDestroy();

	}

	public void goBack() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press finishes the activity on key down. Every key returns false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
		}
		return false;
	}
}
