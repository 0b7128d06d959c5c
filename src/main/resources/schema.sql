CREATE TABLE IF NOT EXISTS sys_param (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant VARCHAR(64) NOT NULL,
    param_name VARCHAR(64) NOT NULL,
    param_value VARCHAR(255),
    UNIQUE KEY uk_tenant_name (tenant, param_name)
);

CREATE TABLE IF NOT EXISTS sys_drug (
    id VARCHAR(64) NOT NULL,
    tenant VARCHAR(64) NOT NULL,
    drugs_name VARCHAR(255),
    import_type CHAR(1) NOT NULL DEFAULT '0',
    syt_drug_name VARCHAR(255),
    is_stop TINYINT NOT NULL DEFAULT 0,
    PRIMARY KEY (id, tenant)
);

CREATE TABLE IF NOT EXISTS sys_drug_give_warning_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    drug_id VARCHAR(64),
    drugs_name VARCHAR(255),
    codes TEXT,
    create_id VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS syt_bill_out (
    bill_out_id VARCHAR(64) PRIMARY KEY,
    bill_time DATETIME NOT NULL
);
