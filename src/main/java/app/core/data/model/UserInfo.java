package app.core.data.model;

// the account in use
public class UserInfo {
    public String userId = "";
}
