/*
 * Holds one row of per-player statistics as a flat bean: identity fields, a long run of named
 * statistic fields, two side-specific text fields and two type fields, each with a plain getter
 * and setter. A caller fills an instance through the setters and reads it back through the
 * getters. No method computes, validates or relates one field to another, so totals, ratios and
 * consistency between paired values are left to whoever uses the object. Apart from one float,
 * every field is a String, so numeric statistics are held as text and an unset field reads as
 * null.
 */
package com.galvovex.aisports.entity;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves every String field
 * null and the float field at 0.0f until set.
 */
public class PlayerGameData {

        /**
         * Bean introspection decapitalizes getTeamID and getPlayerID to the property names teamID
         * and playerID, which match these field names.
         */
        private String teamID ;
        private String  playerID ;
        private String  playerName;
        private String playerNameSimple;
        /**
         * numberBack and positionName are free text; nothing limits them to digits or to a fixed
         * set of values.
         */
        private String  numberBack ;
        private String  positionName ;
        private String gsFlag    ;
        /**
         * From points onward each statistic is its own String field. None is derived from another,
         * so changing one leaves the rest as they were.
         */
        private String points    ;
        private String fkP   ;
        private String ckP   ;
        private String flowP ;
        private String kickoffP  ;
        private String loopP ;
        private String groundP   ;
        private String linerP    ;
        private String volleyP   ;
        private String leftFootP ;
        private String rightFootP;
        private String headingP  ;
        private String otherP    ;
        /**
         * frame1P to frame6P, and distance1P to distance3P below, are single fields rather than
         * arrays. A seventh frame or a fourth distance would need a new field with its own getter
         * and setter, and nothing here loops over them.
         */
        private String frame1P   ;
        private String frame2P   ;
        private String frame3P   ;
        private String frame4P   ;
        private String frame5P   ;
        private String frame6P   ;
        private String distance1P  ;
        private String distance2P  ;
        private String distance3P  ;
        /**
         * pkN and pkP differ only in their last letter, as do ckN and ckP; they are distinct
         * fields, and setting one does not affect the other.
         */
        private String pkN ;
        private String pkP ;
        private String owngoalP    ;
        /**
         * Because these values are text, String.compareTo orders "12" before "9", so a caller
         * ranking players has to parse the values first. Integer.parseInt throws
         * NumberFormatException on a null or empty value.
         */
        private String shootN  ;
        private String inframeS    ;
        private String inpenaltyS  ;
        private String gkN ;
        private String ckN ;
        private String directFKN   ;
        private String inDirectFKN ;
        private String offsideN    ;
        private String yellowN ;
        private String redN    ;
        private String assistN ;
        /**
         * passN, passOKN and passThreatN, like the dribbling, cross, centering, tackle and save
         * groups, are independent strings. Nothing here relates them, so a caller that divides one
         * by another must handle a passN of "0" or null itself.
         */
        private String passN   ;
        private String passOKN ;
        private String passThreatN;
        private String dribblingN  ;
        private String dribblingOKN;
        private String crossN  ;
        private String crossOKN    ;
        private String crossThreatN;
        private String centeringN  ;
        private String centeringOKN;
        private String clearN  ;
        private String tackleN ;
        private String tackleOKN   ;
        private String blockN;
        private String saveN   ;
        private String saveOKN ;
        private String interceptN  ;
        private String foulN   ;
        private String fouledN ;
        private String turnOverN   ;
        private String throwInN    ;
        /**
         * playTime, analysisType and the analysisDataType field declared at the end are three
         * separate strings; nothing ties analysisType to analysisDataType.
         */
        private String playTime;
        private String analysisType;

        /**
         * p_percent is the only non-String field; as a primitive float it cannot be null and reads
         * 0.0f until assigned. It has no getter or setter, so only code inside this class can read
         * or change it.
         */
        private float p_percent;

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getPlayerID() {
        return playerID;
    }

    public void setPlayerID(String playerID) {
        this.playerID = playerID;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerNameSimple() {
        return playerNameSimple;
    }

    public void setPlayerNameSimple(String playerNameSimple) {
        this.playerNameSimple = playerNameSimple;
    }

    public String getNumberBack() {
        return numberBack;
    }

    public void setNumberBack(String numberBack) {
        this.numberBack = numberBack;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getGsFlag() {
        return gsFlag;
    }

    public void setGsFlag(String gsFlag) {
        this.gsFlag = gsFlag;
    }

    public String getPoints() {
        return points;
    }

    /**
     * setPoints stores the text exactly as given, with no trimming, null check or numeric check,
     * so "", " 3" and null are all kept unchanged.
     */
    public void setPoints(String points) {
        this.points = points;
    }

    public String getFkP() {
        return fkP;
    }

    public void setFkP(String fkP) {
        this.fkP = fkP;
    }

    public String getCkP() {
        return ckP;
    }

    public void setCkP(String ckP) {
        this.ckP = ckP;
    }

    public String getFlowP() {
        return flowP;
    }

    public void setFlowP(String flowP) {
        this.flowP = flowP;
    }

    public String getKickoffP() {
        return kickoffP;
    }

    public void setKickoffP(String kickoffP) {
        this.kickoffP = kickoffP;
    }

    public String getLoopP() {
        return loopP;
    }

    public void setLoopP(String loopP) {
        this.loopP = loopP;
    }

    public String getGroundP() {
        return groundP;
    }

    public void setGroundP(String groundP) {
        this.groundP = groundP;
    }

    public String getLinerP() {
        return linerP;
    }

    public void setLinerP(String linerP) {
        this.linerP = linerP;
    }

    public String getVolleyP() {
        return volleyP;
    }

    public void setVolleyP(String volleyP) {
        this.volleyP = volleyP;
    }

    public String getLeftFootP() {
        return leftFootP;
    }

    public void setLeftFootP(String leftFootP) {
        this.leftFootP = leftFootP;
    }

    public String getRightFootP() {
        return rightFootP;
    }

    public void setRightFootP(String rightFootP) {
        this.rightFootP = rightFootP;
    }

    public String getHeadingP() {
        return headingP;
    }

    public void setHeadingP(String headingP) {
        this.headingP = headingP;
    }

    public String getOtherP() {
        return otherP;
    }

    public void setOtherP(String otherP) {
        this.otherP = otherP;
    }

    public String getFrame1P() {
        return frame1P;
    }

    public void setFrame1P(String frame1P) {
        this.frame1P = frame1P;
    }

    public String getFrame2P() {
        return frame2P;
    }

    public void setFrame2P(String frame2P) {
        this.frame2P = frame2P;
    }

    public String getFrame3P() {
        return frame3P;
    }

    public void setFrame3P(String frame3P) {
        this.frame3P = frame3P;
    }

    public String getFrame4P() {
        return frame4P;
    }

    public void setFrame4P(String frame4P) {
        this.frame4P = frame4P;
    }

    public String getFrame5P() {
        return frame5P;
    }

    public void setFrame5P(String frame5P) {
        this.frame5P = frame5P;
    }

    public String getFrame6P() {
        return frame6P;
    }

    public void setFrame6P(String frame6P) {
        this.frame6P = frame6P;
    }

    public String getDistance1P() {
        return distance1P;
    }

    public void setDistance1P(String distance1P) {
        this.distance1P = distance1P;
    }

    public String getDistance2P() {
        return distance2P;
    }

    public void setDistance2P(String distance2P) {
        this.distance2P = distance2P;
    }

    public String getDistance3P() {
        return distance3P;
    }

    public void setDistance3P(String distance3P) {
        this.distance3P = distance3P;
    }

    public String getPkN() {
        return pkN;
    }

    public void setPkN(String pkN) {
        this.pkN = pkN;
    }

    public String getPkP() {
        return pkP;
    }

    public void setPkP(String pkP) {
        this.pkP = pkP;
    }

    public String getOwngoalP() {
        return owngoalP;
    }

    public void setOwngoalP(String owngoalP) {
        this.owngoalP = owngoalP;
    }

    public String getShootN() {
        return shootN;
    }

    public void setShootN(String shootN) {
        this.shootN = shootN;
    }

    public String getInframeS() {
        return inframeS;
    }

    public void setInframeS(String inframeS) {
        this.inframeS = inframeS;
    }

    public String getInpenaltyS() {
        return inpenaltyS;
    }

    public void setInpenaltyS(String inpenaltyS) {
        this.inpenaltyS = inpenaltyS;
    }

    public String getGkN() {
        return gkN;
    }

    public void setGkN(String gkN) {
        this.gkN = gkN;
    }

    public String getCkN() {
        return ckN;
    }

    public void setCkN(String ckN) {
        this.ckN = ckN;
    }

    public String getDirectFKN() {
        return directFKN;
    }

    public void setDirectFKN(String directFKN) {
        this.directFKN = directFKN;
    }

    public String getInDirectFKN() {
        return inDirectFKN;
    }

    public void setInDirectFKN(String inDirectFKN) {
        this.inDirectFKN = inDirectFKN;
    }

    public String getOffsideN() {
        return offsideN;
    }

    public void setOffsideN(String offsideN) {
        this.offsideN = offsideN;
    }

    public String getYellowN() {
        return yellowN;
    }

    public void setYellowN(String yellowN) {
        this.yellowN = yellowN;
    }

    public String getRedN() {
        return redN;
    }

    public void setRedN(String redN) {
        this.redN = redN;
    }

    public String getAssistN() {
        return assistN;
    }

    public void setAssistN(String assistN) {
        this.assistN = assistN;
    }

    public String getPassN() {
        return passN;
    }

    public void setPassN(String passN) {
        this.passN = passN;
    }

    public String getPassOKN() {
        return passOKN;
    }

    public void setPassOKN(String passOKN) {
        this.passOKN = passOKN;
    }

    public String getPassThreatN() {
        return passThreatN;
    }

    public void setPassThreatN(String passThreatN) {
        this.passThreatN = passThreatN;
    }

    public String getDribblingN() {
        return dribblingN;
    }

    public void setDribblingN(String dribblingN) {
        this.dribblingN = dribblingN;
    }

    public String getDribblingOKN() {
        return dribblingOKN;
    }

    public void setDribblingOKN(String dribblingOKN) {
        this.dribblingOKN = dribblingOKN;
    }

    public String getCrossN() {
        return crossN;
    }

    public void setCrossN(String crossN) {
        this.crossN = crossN;
    }

    public String getCrossOKN() {
        return crossOKN;
    }

    public void setCrossOKN(String crossOKN) {
        this.crossOKN = crossOKN;
    }

    public String getCrossThreatN() {
        return crossThreatN;
    }

    public void setCrossThreatN(String crossThreatN) {
        this.crossThreatN = crossThreatN;
    }

    public String getCenteringN() {
        return centeringN;
    }

    public void setCenteringN(String centeringN) {
        this.centeringN = centeringN;
    }

    public String getCenteringOKN() {
        return centeringOKN;
    }

    public void setCenteringOKN(String centeringOKN) {
        this.centeringOKN = centeringOKN;
    }

    public String getClearN() {
        return clearN;
    }

    public void setClearN(String clearN) {
        this.clearN = clearN;
    }

    public String getTackleN() {
        return tackleN;
    }

    public void setTackleN(String tackleN) {
        this.tackleN = tackleN;
    }

    public String getTackleOKN() {
        return tackleOKN;
    }

    public void setTackleOKN(String tackleOKN) {
        this.tackleOKN = tackleOKN;
    }

    public String getBlockN() {
        return blockN;
    }

    public void setBlockN(String blockN) {
        this.blockN = blockN;
    }

    public String getSaveN() {
        return saveN;
    }

    public void setSaveN(String saveN) {
        this.saveN = saveN;
    }

    public String getSaveOKN() {
        return saveOKN;
    }

    public void setSaveOKN(String saveOKN) {
        this.saveOKN = saveOKN;
    }

    public String getInterceptN() {
        return interceptN;
    }

    public void setInterceptN(String interceptN) {
        this.interceptN = interceptN;
    }

    public String getFoulN() {
        return foulN;
    }

    public void setFoulN(String foulN) {
        this.foulN = foulN;
    }

    public String getFouledN() {
        return fouledN;
    }

    public void setFouledN(String fouledN) {
        this.fouledN = fouledN;
    }

    public String getTurnOverN() {
        return turnOverN;
    }

    public void setTurnOverN(String turnOverN) {
        this.turnOverN = turnOverN;
    }

    public String getThrowInN() {
        return throwInN;
    }

    public void setThrowInN(String throwInN) {
        this.throwInN = throwInN;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }

    /**
     * Reads a field declared further down. Bean introspection lowercases only the first letter
     * when the second is not uppercase, so from this getter it derives the property
     * f_homeLeft_data, with a small f, not the field's capital F.
     */
    public String getF_homeLeft_data() {
        return F_homeLeft_data;
    }

    /**
     * The parameter f_homeLeft_data differs from the field F_homeLeft_data only in the case of its
     * first letter. Java names are case-sensitive, so the parameter does not shadow the field, and
     * the plain assignment writes the field without this.
     */
    public void setF_homeLeft_data(String f_homeLeft_data) {
        F_homeLeft_data = f_homeLeft_data;
    }

    public String getF_awayRight_data() {
        return F_awayRight_data;
    }

    /**
     * As in the setter above, the lowercase-f parameter is a different name from the uppercase-F
     * field, so the unqualified assignment reaches the field.
     */
    public void setF_awayRight_data(String f_awayRight_data) {
        F_awayRight_data = f_awayRight_data;
    }

    /**
     * The homeLeft and awayRight values live in two separate fields; filling one leaves the other
     * null.
     */
    private String F_homeLeft_data ;
    private String F_awayRight_data;

    private String analysisDataType;

    public String getAnalysisDataType() {
        return analysisDataType;
    }

    /**
     * analysisDataType is set independently of analysisType, so a caller that needs both must call
     * both setters.
     */
    public void setAnalysisDataType(String analysisDataType) {
        this.analysisDataType = analysisDataType;
    }
}
