/*
 * Loads one page of online quizzes for OnlineQuizFrg. The constructor shows the loading view, and
 * doInBackground fetches the page through QuizStore with a page size of 20. onPostExecute then
 * fills the list or shows the empty or failure state. The fragment's loading flag decides whether
 * the page replaces the list, as on a refresh, or extends it.
 */
package com.torrolix.qiyue.quiz.ui;

import android.view.View;

import com.torrolix.qiyue.database.QuizRecordDao;
import com.torrolix.qiyue.quiz.data.QuizStore;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.quiz.model.QuizPost;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.ArrayList;
import java.util.List;

final class OnlineQuizLoadTask extends AsyncLoadTask{

	final OnlineQuizFrg frag;
	
	List<QuizItem> quizzes = null;
	List<QuizPost> onlineQuizzes = null;
	
	private boolean networkFailed = false;
	
	int page;
	int pageSize;
	
	public OnlineQuizLoadTask(OnlineQuizFrg frag, int page) {
		this.frag = frag;
		this.page = page;
		this.pageSize = 20;
		this.frag.emptyView.setVisibility(View.VISIBLE);
		this.frag.emptyView.showLoading();
	}
	
	@Override
	protected Object doInBackground() {
		
		quizzes = QuizStore.fetchQuizPage(frag.context, page, pageSize);
		
		// A null first page from the network falls back to every locally saved post. networkFailed
		// then stays true, which tells the failure view that the fallback was used.
		if(quizzes == null && page == 1){
			networkFailed = true;
			onlineQuizzes  = QuizRecordDao.loadAll(frag.context);
			
			if(quizzes == null ){
				quizzes = new ArrayList<QuizItem>();
			} else {
				quizzes.clear();
			}
			
			// Each saved post becomes a QuizItem that carries its title, question and seq under
			// QuizItem.FIELD_NAMES indexes 0, 2 and 5.
			for(int i = 0; i < onlineQuizzes.size(); i++){
				QuizPost postItem = onlineQuizzes.get(i);
				QuizItem item = new QuizItem();
				
				item.putValue(QuizItem.FIELD_NAMES[0], postItem.getTitle());
				item.putValue(QuizItem.FIELD_NAMES[2], postItem.getQuestion());
				item.putValue(QuizItem.FIELD_NAMES[5], postItem.getSeq());
				
				quizzes.add(item);
			}
		}
		
		return quizzes;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		List<QuizItem> records = (List<QuizItem>)result;
		
		if(records != null && records.size() > 0){
			
			// While refreshing, the old items are dropped and endRefresh runs before the new page
			// is appended.
			if(frag.loading){
				frag.items.clear();
				frag.endRefresh();
				frag.listView.finishRefresh();
			}
			frag.items.addAll(records);
			frag.adapter.notifyDataSetChanged();
			
			int size = records.size();
			
			// A full page of 20 means more may follow. With 13 rows, for example, load-more is
			// disabled and the load-more footer is closed. This 20 mirrors pageSize, so changing
			// one without the other breaks paging.
			if(size == 20){
				frag.hasMore = true;
				frag.listView.setLoadMoreEnabled(true);
			} else {
				frag.hasMore = false;
				frag.listView.setLoadMoreEnabled(false);
				frag.listView.finishLoadMore();
			}
			
			
			frag.emptyView.setVisibility(View.GONE);
		} else {
			// This branch runs when there are no rows, or when a later page comes back null. The
			// empty view leaves loading mode and is told whether the local fallback ran, and both
			// refresh and load-more are stopped.
			frag.emptyView.hideLoading(networkFailed);
			frag.listView.setLoadMoreEnabled(false);
			frag.endRefresh();
			frag.listView.finishRefresh();
		}
		
		super.onPostExecute(records);
	}

}
