PRAGMA user_version=1;
CREATE TABLE game_topic_offline(current_id INTEGER UNIQUE, parent_id INTEGER, title TEXT UNIQUE, content TEXT, subject TEXT, type TEXT, data_from INTEGER);
INSERT INTO game_topic_offline VALUES
(101,1624,'青岚谷第1关','{"seq":101,"parentId":1624,"createTime":{"$date":1764547200000},"名称":"青岚谷第1关","html":"<p>先种金色圆环，再用{青色方块}守住这一行。</p><p><img src=\"/images/level/level_101.png\"/></p>","世界":"青岚谷","关卡":"1","模式":"巡游","奖励":"青色方块","解锁条件":"无","有无视频":1}',NULL,'青岚谷',0),
(102,1624,'青岚谷第2关','{"seq":102,"parentId":1624,"createTime":{"$date":1764633600000},"名称":"青岚谷第2关","html":"<p>照{青岚谷第1关}的打法，多种一排{金色圆环}。</p><p><img src=\"/images/level/level_102.png\"/></p>","世界":"青岚谷","关卡":"2","模式":"巡游","奖励":"金色圆环","解锁条件":"通关青岚谷第1关"}',NULL,'青岚谷',0),
(121,101,'青岚谷第1关视频一','{"seq":121,"parentId":101,"名称":"青岚谷第1关视频一","视频截图":"/images/video/frame_121.png","视频":"http://video.example/sid/XLV121/"}',NULL,NULL,0),
(122,101,'青岚谷第1关视频二','{"seq":122,"parentId":101,"名称":"青岚谷第1关视频二","视频截图":"/images/video/frame_122.png","视频":"http://video.example/sid/XLV122/"}',NULL,NULL,0),
(111,1625,'青色方块评测','{"seq":111,"parentId":1625,"createTime":{"$date":1764720000000},"名称":"青色方块评测","html":"<p>{青色方块}便宜好用，适合新手。</p>","世界":"青岚谷"}',NULL,'青岚谷',0),
(112,1625,'褐色三角评测','{"seq":112,"parentId":1625,"createTime":{"$date":1764806400000},"名称":"褐色三角评测","html":"<p>{褐色三角}能挡住大多数灰影。</p>","世界":"青岚谷"}',NULL,'青岚谷',0),
(201,4099,'青色方块','{"seq":201,"parentId":4099,"名称":"青色方块","属性":"攻击型，常与{金色圆环}搭配","图片":"/images/handbook/hb_201.png","简介":"基础射手","类型":"图形","html":"<p>青色方块每次发射一颗小珠。</p>","createTime":{"$date":1764547200000}}',NULL,'攻击型，常与{金色圆环}搭配',0),
(202,4099,'金色圆环','{"seq":202,"parentId":4099,"名称":"金色圆环","属性":"生产星砂","图片":"/images/handbook/hb_202.png","简介":"星砂来源","类型":"图形","html":"<p>金色圆环定时产出星砂。</p>","createTime":{"$date":1764633600000}}',NULL,'生产星砂',0),
(203,4099,'褐色三角','{"seq":203,"parentId":4099,"名称":"褐色三角","属性":"防御型","图片":"/images/handbook/hb_203.png","简介":"挡住灰影","类型":"图形","html":"<p>褐色三角很耐打。</p>","createTime":{"$date":1764720000000}}',NULL,'防御型',0),
(301,1626,'青色方块速攻','{"seq":301,"parentId":1626,"名称":"青色方块速攻","类型":"攻略","视频":"http://video.example/sid/XSV301/","视频截图":"/images/video/frame_301.png"}',NULL,'攻略',0),
(302,1626,'褐色三角防守','{"seq":302,"parentId":1626,"名称":"褐色三角防守","类型":"攻略","视频":"http://video.example/sid/XSV302/","视频截图":"/images/video/frame_302.png"}',NULL,'攻略',0),
(401,1627,'晶野助手','{"资源类型":0,"seq":401,"parentId":1627,"图标":"/images/app/app_401.png","名称":"晶野助手","链接":"http://localhost:8642/files/app-4001.apk"}',NULL,NULL,0),
(402,1627,'关卡计算器','{"资源类型":0,"seq":402,"parentId":1627,"图标":"/images/app/app_402.png","名称":"关卡计算器","链接":"http://localhost:8642/files/app-4002.apk"}',NULL,NULL,0),
(501,1628,'晶野保卫战','{"parentId":1628,"seq":501,"包名":"com.example.shapegame","名称":"晶野保卫战"}',NULL,NULL,0),
(601,1630,'怎样获得更多星砂','{"seq":601,"parentId":1630,"名称":"怎样获得更多星砂","问题":"星砂总是不够用怎么办？","html":"<p>开局多种金色圆环，再收集天上掉的星砂。</p><p><img src=\"/images/quiz/quiz_601.png\"/></p>","createTime":{"$date":1764547200000}}',NULL,NULL,0),
(602,1630,'如何解锁趣味挑战','{"seq":602,"parentId":1630,"名称":"如何解锁趣味挑战","问题":"趣味挑战在哪里打开？","html":"<p>通关巡游模式青岚谷关卡后解锁。</p>","createTime":{"$date":1764633600000}}',NULL,NULL,0);
