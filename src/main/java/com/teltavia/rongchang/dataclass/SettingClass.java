/*
 * One-row table of display settings; id is fixed at 1, so every SettingClass written lands on the
 * same row.
 */
package com.teltavia.rongchang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "setting")
public class SettingClass {

	@DatabaseField(id = true)
	public int id = 1;
	/**1是夜间模式**/
	@DatabaseField
	public int isNightStyle;

	public int getIsNightStyle() {
		return isNightStyle;
	}
}
