/*
 * Gives the warning-log entity the standard MyBatis-Plus CRUD methods, including insert, without
 * any custom SQL.
 */
package com.eltavel.sdk.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.eltavel.sdk.entity.SysDrugGiveWarningLogEntity;

public interface SysDrugGiveWarningLogMapper extends BaseMapper<SysDrugGiveWarningLogEntity> {
}
