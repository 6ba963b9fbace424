/*
 * One-row table of the signed-in user; the fixed id 1 makes a new sign-in replace the old row, and
 * getUserParams sends its session and token.
 */
package com.teltavia.rongchang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user")
public class UserClass {

	@DatabaseField(id = true)
	public int id = 1;
	@DatabaseField
	public String sessionId;
	@DatabaseField
	public String token;

	public String getSessionId() {
		return sessionId;
	}

	public String getToken() {
		return token;
	}
}
