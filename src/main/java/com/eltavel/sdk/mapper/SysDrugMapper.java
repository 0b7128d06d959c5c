/*
 * Reads one drug by ID within a tenant and filters out stopped drugs in SQL. The two @Param names
 * bind the id and tenant placeholders.
 */
package com.eltavel.sdk.mapper;

import com.eltavel.sdk.entity.request.SysDrugEntity;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysDrugMapper {

    /**
     * 租户的在用药品，未找到或已停用时为 null
     */
    @Select("SELECT id, drugs_name, import_type, syt_drug_name FROM sys_drug WHERE id = #{id} AND tenant = #{tenant} AND is_stop = 0")
    SysDrugEntity select(@Param("id") String id, @Param("tenant") String tenant);
}
