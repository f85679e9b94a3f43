/*
 * Looks up a stored topic record by the navigator's title in doInBackground, then in onPostExecute
 * opens the screen matching the record's parent channel. Records under the illustrated handbook
 * channel open the handbook item screen with id and type; records under the strategy channel open
 * the strategy details screen with id and title. A null record or any other channel opens nothing.
 */
package com.torrolix.qiyue.update;

import android.content.Intent;
import android.os.Bundle;

import com.torrolix.qiyue.StrategyDetailsActivity;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.illustrateHandbook.store.AskKey;
import com.torrolix.qiyue.illustrateHandbook.ui.IllustrateHandBookItemAty;
import com.torrolix.qiyue.loader.ChannelId;

final class LoadItemTask extends AsyncLoadTask {
    final ContentNavigator navigator;

    public LoadItemTask(ContentNavigator navigator) {
        this.navigator = navigator;
    }

    /* 后台工作线程读取数据 */
    @Override
    protected final Object doInBackground() {
        return queryItem();
    }

    /* 调用线程更新UI */
    @Override
    protected final void onPostExecute(Object result) {
        StoredRecord item = (StoredRecord) result;
        super.onPostExecute(item);

        // super.onPostExecute runs before this check, so it also receives null results.
        if (item == null)
            return;

        // The numeric parent id becomes a string so it can be compared with the channel codes.
        String parentId = String.valueOf(item.getParentId());
        if (ChannelId.ILLUSTRATEHANDBOOK.getCode().equals(parentId)) {
            //start illustratehandbook
            Intent intent = new Intent(navigator.context, IllustrateHandBookItemAty.class);
            // Needed because navigator.context may not be an Activity, and starting an activity
            // from other contexts requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt(AskKey.ASKID.getKey(), item.getId());
            bundle.putString(AskKey.ASKTYPE.getKey(), item.getType());
            intent.putExtras(bundle);
            navigator.context.startActivity(intent);
        } else if (ChannelId.STRATEGY.getCode().equals(parentId)) {
            //start strategy
            Intent intent = new Intent(navigator.context, StrategyDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", item.getId());
            bundle.putString("intent_info_title", item.getTitle());
            intent.putExtras(bundle);
            navigator.context.startActivity(intent);
        }
    }

    /* 查询内容 */
    private StoredRecord queryItem() {

        TopicDatabaseHelper db = new TopicDatabaseHelper(navigator.context);
        try {
            // The item is looked up by title. A failed query returns null, which skips
            // navigation.
            return db.queryByTitle(navigator.title);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The helper is closed whether the query returns or throws.
            db.close();
        }
        return null;
    }
}
