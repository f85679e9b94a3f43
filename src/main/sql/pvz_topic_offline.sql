PRAGMA user_version=1;
CREATE TABLE game_topic_offline(current_id INTEGER UNIQUE, parent_id INTEGER, title TEXT UNIQUE, content TEXT, subject TEXT, type TEXT, data_from INTEGER);
INSERT INTO game_topic_offline VALUES
(101,1624,'白天第1关','{"seq":101,"parentId":1624,"createTime":{"$date":1764547200000},"名称":"白天第1关","html":"<p>先种向日葵，再用{豌豆射手}守住这一行。</p><p><img src=\"/images/level/level_101.png\"/></p>","世界":"白天","关卡":"1","模式":"冒险","奖励":"豌豆射手","解锁条件":"无","有无视频":1}',NULL,'白天',0),
(102,1624,'白天第2关','{"seq":102,"parentId":1624,"createTime":{"$date":1764633600000},"名称":"白天第2关","html":"<p>照{白天第1关}的打法，多种一排{向日葵}。</p><p><img src=\"/images/level/level_102.png\"/></p>","世界":"白天","关卡":"2","模式":"冒险","奖励":"向日葵","解锁条件":"通关白天第1关"}',NULL,'白天',0),
(121,101,'白天第1关视频一','{"seq":121,"parentId":101,"名称":"白天第1关视频一","视频截图":"/images/video/frame_121.png","视频":"http://video.example/sid/XLV121/"}',NULL,NULL,0),
(122,101,'白天第1关视频二','{"seq":122,"parentId":101,"名称":"白天第1关视频二","视频截图":"/images/video/frame_122.png","视频":"http://video.example/sid/XLV122/"}',NULL,NULL,0),
(111,1625,'豌豆射手评测','{"seq":111,"parentId":1625,"createTime":{"$date":1764720000000},"名称":"豌豆射手评测","html":"<p>{豌豆射手}便宜好用，适合新手。</p>","世界":"白天"}',NULL,'白天',0),
(112,1625,'坚果墙评测','{"seq":112,"parentId":1625,"createTime":{"$date":1764806400000},"名称":"坚果墙评测","html":"<p>{坚果墙}能挡住大多数僵尸。</p>","世界":"白天"}',NULL,'白天',0),
(201,4099,'豌豆射手','{"seq":201,"parentId":4099,"名称":"豌豆射手","属性":"攻击型，常与{向日葵}搭配","图片":"/images/handbook/hb_201.png","简介":"基础射手","类型":"植物","html":"<p>豌豆射手每次发射一颗豌豆。</p>","createTime":{"$date":1764547200000}}',NULL,'攻击型，常与{向日葵}搭配',0),
(202,4099,'向日葵','{"seq":202,"parentId":4099,"名称":"向日葵","属性":"生产阳光","图片":"/images/handbook/hb_202.png","简介":"阳光来源","类型":"植物","html":"<p>向日葵定时产出阳光。</p>","createTime":{"$date":1764633600000}}',NULL,'生产阳光',0),
(203,4099,'坚果墙','{"seq":203,"parentId":4099,"名称":"坚果墙","属性":"防御型","图片":"/images/handbook/hb_203.png","简介":"挡住僵尸","类型":"植物","html":"<p>坚果墙很耐咬。</p>","createTime":{"$date":1764720000000}}',NULL,'防御型',0),
(301,1626,'豌豆射手速攻','{"seq":301,"parentId":1626,"名称":"豌豆射手速攻","类型":"攻略","视频":"http://video.example/sid/XSV301/","视频截图":"/images/video/frame_301.png"}',NULL,'攻略',0),
(302,1626,'坚果墙防守','{"seq":302,"parentId":1626,"名称":"坚果墙防守","类型":"攻略","视频":"http://video.example/sid/XSV302/","视频截图":"/images/video/frame_302.png"}',NULL,'攻略',0),
(401,1627,'花园助手','{"资源类型":0,"seq":401,"parentId":1627,"图标":"/images/app/app_401.png","名称":"花园助手","链接":"http://localhost:8642/files/app-4001.apk"}',NULL,NULL,0),
(402,1627,'关卡计算器','{"资源类型":0,"seq":402,"parentId":1627,"图标":"/images/app/app_402.png","名称":"关卡计算器","链接":"http://localhost:8642/files/app-4002.apk"}',NULL,NULL,0),
(501,1628,'花园保卫战','{"parentId":1628,"seq":501,"包名":"com.example.gardengame","名称":"花园保卫战"}',NULL,NULL,0),
(601,1630,'怎样获得更多阳光','{"seq":601,"parentId":1630,"名称":"怎样获得更多阳光","问题":"阳光总是不够用怎么办？","html":"<p>开局多种向日葵，再收集天上掉的阳光。</p><p><img src=\"/images/quiz/quiz_601.png\"/></p>","createTime":{"$date":1764547200000}}',NULL,NULL,0),
(602,1630,'如何解锁小游戏','{"seq":602,"parentId":1630,"名称":"如何解锁小游戏","问题":"小游戏在哪里打开？","html":"<p>通关冒险模式白天关卡后解锁。</p>","createTime":{"$date":1764633600000}}',NULL,NULL,0);
