/*
 * Loads one page of information items for InformationListActivity and merges it into the
 * activity's adapter and list view. The page comes from the API when the network is available and
 * from InformationDao otherwise. onPreExecute shows the loading view only on the first load with
 * network. loadInformationList runs in the background and records an errorType string when a
 * request fails or the device is offline. onPostExecute clears old items when a refresh is
 * pending, appends the page and decides whether more pages exist. It shows the error state only if
 * errorType is set and the adapter is empty.
 */
package com.torrolix.qiyue;

import com.torrolix.qiyue.database.InformationDao;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.http.HttpStatusException;
import com.torrolix.qiyue.http.NetworkUtils;
import com.torrolix.qiyue.loader.ApiClient;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.io.IOException;
import java.util.List;

import org.apache.http.ParseException;

final class InformationListTask extends AsyncLoadTask
{
    /**
     * Written by the background load and read in onPostExecute; null means the API call returned
     * without exception.
     */
    private String errorType = null;
    
    final InformationListActivity activity;
    
    InformationListTask(InformationListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (NetworkUtils.isNetworkAvailable(this.activity.context) && this.activity.firstLoad)
        {
            this.activity.showLoading();
        }
    }
    
    @Override
    protected final Object doInBackground()
    {
        return this.loadInformationList();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected final void onPostExecute(Object loadedResult)
    {
        List<Information> infos = (List<Information>) loadedResult;
        super.onPostExecute(infos);
        
        // With no adapter or an empty or null page, both refresh and load-more are finished and
        // paging is turned off, while items already shown stay in place.
        if (this.activity.adapter == null || infos == null || infos.isEmpty())
        {
            this.activity.hasMore = false;
            this.activity.listView.setLoadMoreEnabled(false);
            this.activity.listView.finishLoadMore();
            this.activity.refreshing = false;
            this.activity.listView.finishRefresh();
        }
        else
        {
            // Old items are cleared only once a non-empty page has arrived, so a refresh that
            // returns nothing keeps the previous list on screen.
            if (this.activity.refreshing)
            {
                this.activity.adapter.clearItems();
                this.activity.refreshing = false;
                this.activity.listView.finishRefresh();
            }
            
            this.activity.adapter.addItems(infos);
            
            // A page of exactly 10, the size requested from the API, means another page may exist;
            // for example 7 items marks the last page and disables load-more.
            if (infos.size() == 10)
            {
                this.activity.hasMore = true;
                this.activity.listView.setLoadMoreEnabled(true);
            }
            else
            {
                this.activity.hasMore = false;
                this.activity.listView.setLoadMoreEnabled(false);
                this.activity.listView.finishLoadMore();
            }
        }
        
        // The error state needs both a recorded error and an empty list; an offline load that
        // produced cached items therefore shows those items instead.
        this.activity.setLoadingState(errorType != null && this.activity.adapter.getCount() <= 0);
        this.activity.firstLoad = false;
    }
    
    /**
     * Load Information
     * @return List<Information>
     */
    private List<Information> loadInformationList()
    {
        List<Information> informations = null;
        if (NetworkUtils.isNetworkAvailable(this.activity.context))
        {
            try
            {
                // The page size 10 passed here must stay equal to the full-page check in
                // onPostExecute.
                informations = ApiClient.getInstance(this.activity.context).getInformations(
                        this.activity.page, 10);
            }
            catch (HttpStatusException exception)
            {
                exception.printStackTrace();
                errorType = "HttpResponseException";
            }
            catch (ParseException exception)
            {
                exception.printStackTrace();
                errorType = "ParseException";
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
                errorType = "IOException";
            }
        }
        else
        {
            // Offline still records an error type, even though a cached page for the same page
            // number is returned below.
            errorType = "NetworkIsUnActive";
            informations = InformationDao.loadInformationPage(this.activity.context,
                    this.activity.page);
        }
        
        return informations;
    }
}
