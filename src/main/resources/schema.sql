-- Schema of anticheat-center, applied at every start on the anticheat_center datasource.
-- Tables of developer_app are written with their database name.
CREATE DATABASE IF NOT EXISTS developer_app DEFAULT CHARACTER SET utf8mb4;

-- goods
CREATE TABLE IF NOT EXISTS tb_anticheat_strategy_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type VARCHAR(64) NOT NULL,
    enable TINYINT(1) NOT NULL DEFAULT 0,
    check_mode INT NOT NULL DEFAULT 0,
    effect_mode INT NOT NULL DEFAULT 0,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_type (type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_strategy_app_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type VARCHAR(64) NOT NULL,
    app_id BIGINT NOT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_type_app (type, app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_ip_limit (
    id BIGINT NOT NULL AUTO_INCREMENT,
    ip VARCHAR(64) NOT NULL COMMENT '全IP或去掉最后一段的前缀',
    type VARCHAR(16) NOT NULL COMMENT 'black 或 white',
    remark VARCHAR(255) NULL,
    expired_time DATETIME NULL COMMENT '为空则不过期',
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_ip_type (ip, type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_white_item (
    id BIGINT NOT NULL AUTO_INCREMENT,
    item_id BIGINT NOT NULL,
    remark VARCHAR(255) NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_item_id (item_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_black_consumer (
    id BIGINT NOT NULL AUTO_INCREMENT,
    consumer_id BIGINT NOT NULL,
    remark VARCHAR(255) NULL,
    expiration_date DATETIME NULL COMMENT '为空则不过期',
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_consumer_id (consumer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_consumer_footprint (
    id BIGINT NOT NULL AUTO_INCREMENT,
    consumer_id BIGINT NOT NULL,
    coupon TEXT NULL COMMENT '优惠券兑换足迹, JSON 数组',
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_consumer_id (consumer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_debug_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    strategy_type VARCHAR(64) NOT NULL,
    app_id BIGINT NULL,
    item_id BIGINT NULL,
    app_item_id BIGINT NULL,
    gtype INT NULL,
    gid BIGINT NULL,
    consumer_id BIGINT NULL,
    partner_user_id VARCHAR(255) NULL,
    ip VARCHAR(64) NULL,
    order_id BIGINT NULL,
    message TEXT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_type_create (strategy_type, gmt_create)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_alarm_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(64) NOT NULL,
    threshold INT NOT NULL,
    circle INT NOT NULL COMMENT '分钟',
    phone VARCHAR(32) NOT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_name (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_exchange_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    app_id BIGINT NULL,
    consumer_id BIGINT NULL,
    item_id BIGINT NULL,
    app_item_id BIGINT NULL,
    order_id VARCHAR(64) NOT NULL,
    device_number VARCHAR(255) NULL,
    ip VARCHAR(64) NULL,
    ua VARCHAR(1024) NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consumer_id (consumer_id),
    KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_orders_record (
    id BIGINT NOT NULL AUTO_INCREMENT,
    day DATE NOT NULL,
    order_id BIGINT NOT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_day_order (day, order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one row per type that the goods strategies read; effect_mode 0 = the apps of the app config, 1 = every app
INSERT IGNORE INTO tb_anticheat_strategy_config (type, enable, check_mode, effect_mode) VALUES
    ('white-app', 1, 0, 0),
    ('white-ip', 1, 0, 0),
    ('white-item', 1, 0, 0),
    ('black-ip', 1, 0, 0),
    ('same-credits', 1, 0, 0),
    ('ip-day-times', 1, 0, 0),
    ('consumer-day-times', 1, 0, 0),
    ('swipe-skip', 1, 0, 0),
    ('same-deap', 1, 0, 0),
    ('first-in-times', 1, 0, 0),
    ('first-no-swipe', 1, 0, 0),
    ('same-credits-add-up', 1, 0, 0),
    ('same-ip', 1, 0, 0),
    ('black-consumer', 1, 0, 0),
    ('first-same-ua-credits', 1, 0, 0),
    ('tongdun_high', 0, 0, 1),
    ('tongdun_middle', 0, 0, 1);

INSERT IGNORE INTO tb_anticheat_alarm_config (name, threshold, circle, phone) VALUES
    ('app-item-alarm', 3, 10, '13800000000');

-- lottery
CREATE TABLE IF NOT EXISTS tb_anticheat_lottery_strategy_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type VARCHAR(64) NOT NULL,
    enable TINYINT(1) NOT NULL DEFAULT 0,
    effect_mode INT NOT NULL DEFAULT 1,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_type (type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_lottery_strategy_app_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type VARCHAR(64) NOT NULL,
    app_id BIGINT NOT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_type_app (type, app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_anticheat_lottery_debug_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    strategy_type VARCHAR(64) NOT NULL,
    app_id BIGINT NULL,
    consumer_id BIGINT NULL,
    partner_user_id VARCHAR(255) NULL,
    ip VARCHAR(64) NULL,
    lottery_order_id BIGINT NULL,
    operating_activity_id BIGINT NULL,
    relation_id BIGINT NULL,
    relation_type INT NULL,
    message TEXT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_type_create (strategy_type, gmt_create)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one row per type of AnticheatLotteryStrategyConfigDto; effect_mode 1 = every app, 0 = the apps of the app config
INSERT IGNORE INTO tb_anticheat_lottery_strategy_config (type, enable, effect_mode) VALUES
    ('white-app', 1, 1),
    ('white-ip', 1, 1),
    ('less-one-sec', 1, 1),
    ('same-deap', 1, 1),
    ('black-consumer', 1, 1),
    ('same-ip', 1, 1),
    ('not-mobile', 0, 1),
    ('same-ua-credits-20-4', 1, 1),
    ('tongdun-high', 0, 1),
    ('tongdun-middle', 0, 1);

-- risk
-- Risk tables (DAOs of biz.dao.risk) live in developer_app; the activity black list in anticheat_center.
CREATE TABLE IF NOT EXISTS developer_app.tb_risk_black_list (
    id BIGINT NOT NULL AUTO_INCREMENT,
    app_id BIGINT NOT NULL DEFAULT 0 COMMENT 'commonMedia 为 0',
    type INT NOT NULL COMMENT '名单类型：用户或ip',
    risk_scene INT NOT NULL,
    value VARCHAR(128) NOT NULL COMMENT '用户id或ip',
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_value (value, app_id, type, risk_scene),
    KEY idx_app_scene (app_id, risk_scene)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='风控黑名单';

CREATE TABLE IF NOT EXISTS developer_app.tb_risk_white_list (
    id BIGINT NOT NULL AUTO_INCREMENT,
    app_id BIGINT DEFAULT NULL,
    consumer_id BIGINT DEFAULT NULL,
    type INT NOT NULL COMMENT '1 app, 2 app用户, 3 ip',
    risk_sence INT NOT NULL,
    ip VARCHAR(64) DEFAULT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_sence (risk_sence),
    KEY idx_app (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='风控白名单';

CREATE TABLE IF NOT EXISTS developer_app.tb_risk_ip_white_list (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type INT NOT NULL COMMENT '1 详细ip, 2 ip段',
    ip VARCHAR(64) NOT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_ip (ip, type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='ip白名单';

CREATE TABLE IF NOT EXISTS developer_app.tb_risk_route_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    biz_type INT NOT NULL COMMENT '1 app维度, 2 通用',
    project_label INT DEFAULT NULL,
    activity_type INT DEFAULT NULL,
    project_id VARCHAR(64) DEFAULT NULL,
    app_id BIGINT DEFAULT NULL,
    scene INT NOT NULL,
    scene_identity VARCHAR(128) DEFAULT NULL COMMENT '规则引擎场景key',
    punish_way INT DEFAULT NULL,
    `copy` VARCHAR(255) DEFAULT NULL COMMENT '拦截文案',
    modifier VARCHAR(64) DEFAULT NULL,
    deleted TINYINT NOT NULL DEFAULT 0,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_biz_scene (biz_type, scene),
    KEY idx_app (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='风控路由';

CREATE TABLE IF NOT EXISTS developer_app.tb_act_risk_recharge_conf (
    id BIGINT NOT NULL AUTO_INCREMENT,
    relation_id VARCHAR(64) NOT NULL,
    activity_type BIGINT NOT NULL,
    content TEXT DEFAULT NULL COMMENT '配置内容',
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_relation_type (relation_id, activity_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='活动风控充值配置';

CREATE TABLE IF NOT EXISTS developer_app.tb_risk_hit_blacklist_record (
    id BIGINT NOT NULL AUTO_INCREMENT,
    app_id BIGINT DEFAULT NULL,
    consumer_id BIGINT DEFAULT NULL,
    activity_id VARCHAR(64) DEFAULT NULL,
    activity_type BIGINT DEFAULT NULL,
    app_item_id BIGINT DEFAULT NULL,
    assisted_user_id BIGINT DEFAULT NULL,
    blacklist_type INT DEFAULT NULL,
    risk_sence INT DEFAULT NULL,
    ip VARCHAR(64) DEFAULT NULL,
    ua VARCHAR(255) DEFAULT NULL,
    platform VARCHAR(64) DEFAULT NULL,
    device_id VARCHAR(128) DEFAULT NULL,
    alipay_account VARCHAR(128) DEFAULT NULL,
    alipay_name VARCHAR(64) DEFAULT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consumer (consumer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='风控时命中黑名单的记录';

CREATE TABLE IF NOT EXISTS tb_activity_black_list (
    id BIGINT NOT NULL AUTO_INCREMENT,
    customer_id BIGINT NOT NULL COMMENT '开发者id',
    remark VARCHAR(255) DEFAULT NULL,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_customer (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='活动黑名单';

-- rules
CREATE TABLE IF NOT EXISTS tb_rule_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    rule_scene INT NOT NULL,
    rule_name VARCHAR(128) NOT NULL,
    rule_content TEXT NOT NULL,
    rule_state TINYINT NOT NULL DEFAULT 1,
    gmt_create DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_rule_name (rule_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
