/*
 * Loads the main screen's adverts, featured information and recommended apps on a worker thread
 * and hands each result to the activity's handler as a numbered message. With useCache set or no
 * network it reads only the local stores; otherwise it fetches from ApiClient and falls back to
 * local adverts and apps when the server returns none. Results are also written into the activity
 * fields recommendInfo, topApp and bottomApp, which the handler reads on message 3.
 */
package com.torrolix.qiyue;

import org.apache.http.ParseException;

import com.torrolix.qiyue.database.AdvInfoDao;
import com.torrolix.qiyue.database.InformationDao;
import com.torrolix.qiyue.database.RecommendAppStore;
import com.torrolix.qiyue.entity.AdvInfo;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.entity.RecommendApp;
import com.torrolix.qiyue.http.HttpStatusException;
import com.torrolix.qiyue.http.NetworkUtils;
import com.torrolix.qiyue.loader.ApiClient;
import com.torrolix.qiyue.update.AppUpdater;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class MainLoadTask extends Thread
{
	final MainActivity activity;
	private boolean useCache = false;
	private boolean infoOnly = false;
	
	/**
	 * @param useCache 为true时只读取本地数据，不访问网络
	 * @param infoOnly 为true时只刷新推荐资讯
	 */
	public MainLoadTask(MainActivity mainActivity, String name, boolean useCache, boolean infoOnly)
	{
		super(name);
		this.activity = mainActivity;
		this.useCache = useCache;
		this.infoOnly = infoOnly;
	}
	
	@Override
	public final void run()
	{
		// The offline database is installed first because both branches may read local data.
		MainActivity.installOfflineDatabase(this.activity);
		List<AdvInfo> adverts = new ArrayList<AdvInfo>();
		List<Information> infos = new ArrayList<Information>();
		List<RecommendApp> apps = new ArrayList<RecommendApp>();

		// This local branch never sends messages 4, 5 or 6, so no loading view is shown and no
		// update check runs.
		if (useCache || !NetworkUtils.isNetworkAvailable(activity.context))
		{
			adverts = AdvInfoDao.loadAdvInfos(activity.context);
			if (null != adverts && !adverts.isEmpty())
				activity.handler.sendMessage(activity.handler.obtainMessage(1, adverts));

			Information localInfo = InformationDao.loadLatestInformation(activity.context);
			if (null != localInfo)
			{
				infos.add(localInfo);
				activity.recommendInfo = localInfo;
				activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.recommendInfo));
			}

			if (activity.recommendAppsShown)
			{
				apps = RecommendAppStore.loadRecommendApps(activity.context);
				if (null != apps && !apps.isEmpty())
				{
					activity.topApp = apps.get(0);
					if (apps.size() >= 2)
						activity.bottomApp = apps.get(1);
					activity.handler.sendMessage(activity.handler.obtainMessage(3));
				}
			}
		}
		else
		{
			// 加载失败时为true，随隐藏加载界面的消息一起发送
			boolean loadFailed = false;
			try
			{
				// With infoOnly, only the featured information is refreshed; adverts and apps stay
				// as they are.
				if(infoOnly)
				{
					infos = ApiClient.getInstance(activity.context).getInformations(1,1);
					if (infos != null && !infos.isEmpty())
					{
						activity.recommendInfo = infos.get(0);
						activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.recommendInfo));
					}
				}
				else
				{				
					// Message 4 shows the loading view before the network requests; message 5 in
					// finally hides it.
					activity.handler.sendMessage(activity.handler.obtainMessage(4));
					adverts = ApiClient.getInstance(activity.context).getAdvertisements();
					if (null == adverts || adverts.isEmpty())
						adverts = AdvInfoDao.loadAdvInfos(activity.context);
					if (null != adverts && !adverts.isEmpty())
						activity.handler.sendMessage(activity.handler.obtainMessage(1, adverts));
					
					infos = ApiClient.getInstance(activity.context).getInformations(1,1);
					if (infos != null && !infos.isEmpty())
					{
						activity.recommendInfo = infos.get(0);
						activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.recommendInfo));
					}
					
					apps = ApiClient.getInstance(activity.context).getRecommendApps();
					if (activity.recommendAppsShown)
					{
						if (null == apps || apps.isEmpty())
							apps = RecommendAppStore.loadRecommendApps(activity.context);
						if (null != apps && !apps.isEmpty())
						{
							activity.topApp = apps.get(0);
							if (apps.size() >= 2)
								activity.bottomApp = apps.get(1);
							activity.handler.sendMessage(activity.handler.obtainMessage(3));
						}
					}
				}
			}
			catch (HttpStatusException e)
			{
				// Any of these exceptions ends the rest of the try block, so a failed advert
				// request also skips the information and app requests.
				e.printStackTrace();
				loadFailed = true;
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				loadFailed = true;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				loadFailed = true;
			}
			finally
			{
				// Sent in finally so the loading view is hidden even after a failure, carrying
				// true when any request threw.
				activity.handler.sendMessage(activity.handler.obtainMessage(5,
						Boolean.valueOf(loadFailed)));
			}
			// The update check runs after loading in both infoOnly and full mode, and the returned
			// state decides whether message 6 shows a dialog.
			int updateState = AppUpdater.checkForUpdate(activity);
			activity.handler.sendMessage(activity.handler.obtainMessage(6,
					Integer.valueOf(updateState)));
		}
	}
}
