/*
 * Reads a single param_value by name and tenant. If more than one row matches, MyBatis throws
 * instead of picking one.
 */
package com.eltavel.sdk.mapper.sys;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysParamMapper {

    /**
     * 租户的系统参数值，没有时为 null
     */
    @Select("SELECT param_value FROM sys_param WHERE param_name = #{name} AND tenant = #{tenant}")
    String selectByNameReturnValue(@Param("name") String name, @Param("tenant") String tenant);
}
