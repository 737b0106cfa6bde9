// Stand-in for the channel SDK's role: keeps each value by name for a run to read.
package com.mchsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRoleCombat(String roleCombat) { values.put("roleCombat", roleCombat); }
}
