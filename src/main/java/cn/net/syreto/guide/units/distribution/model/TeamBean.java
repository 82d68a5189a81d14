/*
 * Holds one member row for TeamAdapter and UserAdapter; flag defaults to false, which makes
 * TeamAdapter show team and scale.
 */
package cn.net.syreto.guide.units.distribution.model;

public class TeamBean {
    public String consumption;
    public String exercise_total;
    public String fid;
    public String id;
    public String mobile;
    public String nickname;
    public String portrait;
    public String team;
    public String scale;
    public boolean flag = false;
}
