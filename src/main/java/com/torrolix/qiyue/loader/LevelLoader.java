/*
 * Builds a VideoAlbum for a level from JSON stored in the topic database. loadLevel finds the
 * record by current id, parses its JSON into album fields and rewrites the embedded HTML against
 * the local image root. When the JSON's video flag is 1, loadVideos collects the child records
 * whose parent id equals the album's seq and parses each into a VideoUnit. A missing record or any
 * exception during parsing makes loadLevel return null.
 */
package com.torrolix.qiyue.loader;

import android.content.Context;

import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.entity.VideoAlbum;
import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.update.BitmapUtils;
import com.torrolix.qiyue.update.HtmlRewriter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LevelLoader  {
    /**
     * 读取关卡信息
     * @param context 上下文
     * @param id 当前 Id
     */
    public static VideoAlbum loadLevel(Context context, int id) {
        VideoAlbum result = null;
        String currentID = String.valueOf(id);
        TopicDatabaseHelper topicDatabaseHelper = new TopicDatabaseHelper(context);
        StoredRecord record = topicDatabaseHelper.queryByCurrentId(currentID);
        if (record != null) {
            try {
                // The keys seq, parentId, createTime.$date, 名称 and html are required and throw
                // JSONException when absent, which the catch turns into a null result; the keys
                // checked with has below are optional.
                VideoAlbum level = new VideoAlbum();
                JSONObject jsonObject = new  JSONObject(record.getJson());
                level.setId(jsonObject.getInt("seq"));
                // The JSON parentId value is stored in the episode count field.
                level.setEpisodeCount(jsonObject.getInt("parentId"));
                JSONObject createTimeObject = jsonObject.getJSONObject("createTime");
                // createTime is a nested object whose $date member holds the timestamp as a long.
                level.setCreatedDate(createTimeObject.getLong("$date"));
                level.setTitle(jsonObject.getString("名称"));
                level.setSummary(HtmlRewriter.rewriteHtml(jsonObject.getString("html"), BitmapUtils.getImageRoot(true)));
                if (jsonObject.has("模式")) {
                    level.setRegion(jsonObject.getString("模式"));
                }
                if (jsonObject.has("奖励")) {
                    level.setActors(jsonObject.getString("奖励"));
                }
                if (jsonObject.has("关卡")) {
                    level.setDirector(jsonObject.getString("关卡"));
                }
                if (jsonObject.has("世界")) {
                    level.setCover(jsonObject.getString("世界"));
                }
                if (jsonObject.has("解锁条件")) {
                    level.setLanguage(jsonObject.getString("解锁条件"));
                }
                // Defaults to 0 and ends up in the sort field; only the value 1 loads videos, so
                // e.g. 2 is stored as the sort but loads nothing.
                int hasVideo = 0;
                if (jsonObject.has("有无视频")) {
                    hasVideo = jsonObject.getInt("有无视频");
                    if (hasVideo == 1) {
                        // Children are matched by the album id, which is the JSON seq, not the id
                        // passed to loadLevel.
                        level.setVideos(loadVideos(context, String.valueOf(level.getId())));
                    }
                }
                level.setSort(hasVideo);
                result = level;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 读取与关卡相关的短视频
     * @param context 上下文
     * @param ppid 关卡 id
     */
    private static List<VideoUnit> loadVideos(Context context, String ppid) {
        // Returns null, not an empty list, when no child records exist.
        TopicDatabaseHelper topicDatabaseHelper = new TopicDatabaseHelper(context);
        List<StoredRecord> records = topicDatabaseHelper.queryByParentId(ppid);
        if (records == null || records.isEmpty()) {
            return null;
        }
        List<VideoUnit> list = new ArrayList<VideoUnit>();
        for (StoredRecord record : records) {
            String jsonBody = record.getJson();
            // A record missing any of the five required keys is skipped after its stack trace is
            // printed, so the list can be shorter than the records found.
            try {
                VideoUnit videoUnit = new VideoUnit();
                JSONObject jsonObject = new JSONObject(jsonBody);
                int id = jsonObject.getInt("seq");
                int parentId = jsonObject.getInt("parentId");
                String name = jsonObject.getString("名称");
                String firstFrame = jsonObject.getString("视频截图");
                String video = jsonObject.getString("视频");
                videoUnit.setId(id);
                videoUnit.setPpid(parentId);
                videoUnit.setTitle(name);
                videoUnit.setLocalVedioRoute(video);
                videoUnit.setVedioFisrtFrame(firstFrame);
                list.add(videoUnit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
