/*
 * Sends the user's feedback text and contact through ApiClient.addFeedback in the background and
 * reports the outcome on the UI side. doInBackground delegates to submitFeedback, which turns a
 * positive returned value into true and a caught HTTP, parse or IO failure into false.
 * onPostExecute then makes the activity's submit button clickable, and either shows a success
 * toast and finishes the activity or shows a failure toast. The button is made clickable on both
 * outcomes, so after a failure the user can submit again.
 */
package com.torrolix.qiyue;

import com.torrolix.qiyue.http.HttpStatusException;
import com.torrolix.qiyue.loader.ApiClient;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.ToastHelper;

import java.io.IOException;

import org.apache.http.ParseException;

final class FeedBackTask extends AsyncLoadTask
{
    final FeedBackActivity activity;
    
    String feedbackContent;
    
    String feedbackContact;
    
    public FeedBackTask(FeedBackActivity activity,String content,String contact)
    {
        this.activity = activity;
        this.feedbackContent = content;
        this.feedbackContact = contact;
    }
    
    @Override
    protected final Object doInBackground()
    {
        return this.submitFeedback();
    }
    
    @Override
    protected final void onPostExecute(Object actionResult)
    {
        super.onPostExecute(actionResult);
        this.activity.submitButton.setClickable(true);
        // submitFeedback returns a Boolean on each of its paths, true or false from the comparison
        // or false after a caught exception, so this unboxing has a value to read.
        boolean isSucceed = ((Boolean) actionResult).booleanValue();
        if (isSucceed)
        {
            ToastHelper.getInstance(this.activity.context).showToast(R.string.submitFeedbackSuccess);
            this.activity.finish();
        }
        else
        {
            ToastHelper.getInstance(this.activity.context).showToast(R.string.submitFeedbackFailed);
        }
    }
    
    private Boolean submitFeedback()
    {
        try
        {
            ApiClient client = ApiClient.getInstance(this.activity.getApplicationContext());
            long submitInt = client.addFeedback(feedbackContent,feedbackContact);
            // Only a value above zero counts as success; for example 0 or -1 gives false.
            return submitInt > 0 ? true : false;
        }
        catch (HttpStatusException e)
        {
            e.printStackTrace();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        // Reached only after one of the three caught exceptions; any other runtime exception is
        // not caught here.
        return false;
    }
}
