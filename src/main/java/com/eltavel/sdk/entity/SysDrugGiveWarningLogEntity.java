/*
 * Maps one row of the dispensing warning log for MyBatis-Plus, and SysDrugGiveWarningLogMapper
 * inserts it. The creation time is left out of every insert so that the database supplies it.
 */
package com.eltavel.sdk.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 发药追溯码预警日志
 */
@Data
@TableName("sys_drug_give_warning_log")
public class SysDrugGiveWarningLogEntity {
    /**
     * The database generates this key on insert, so callers leave it unset.
     */
    @TableId(type = IdType.AUTO)
    private Long id;
    //    药品ID
    private String drugId;
    //    药品名称
    private String drugsName;
    //    预警的追溯码
    private String codes;
    //    创建人
    private String createId;
    //    创建时间，由数据库写入
    @TableField(insertStrategy = FieldStrategy.NEVER)
    private LocalDateTime createTime;
}
