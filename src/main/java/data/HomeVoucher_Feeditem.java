/*
 * Holds a flat, mutable record of nineteen String fields, each exposed through a get/set pair
 * named after the field in lower case. An instance is filled either all at once by the
 * nineteen-argument constructor or field by field after the empty constructor. No value is parsed,
 * checked or derived here, so callers handle any conversion and validation.
 */
package data;

/**
 * The class does not override equals or hashCode, so two instances holding identical values are
 * equal only if they are the same object.
 */
public class HomeVoucher_Feeditem {
	
	
    /**
     * Every field is text, including qty, totalamount, discount and dlcharge, so arithmetic on
     * them needs parsing by the caller; user_mobile1, user_mobile2 and user_pincode keep any
     * leading zeros because they are stored as strings.
     */
    private String dlcharge,sn,voucherid,userid,shopid,productid,qty,unittype,totalamount,discount,status,productname,user_name,user_place,user_mobile1,user_mobile2,user_address,user_pincode,user_landmark;
  
    /**
     * Leaves all nineteen fields null, so each getter returns null until its setter has been
     * called.
     */
    public HomeVoucher_Feeditem() {
    }

    /**
     * Because every parameter is a String, the compiler cannot catch arguments passed in the wrong
     * order; for example, swapping qty and unittype at a call site stores each value in the
     * other's field. The order here is dlcharge first, then sn, so it differs from a plain
     * alphabetical or grouped layout.
     */
    public HomeVoucher_Feeditem(String dlcharge, String sn, String voucherid, String userid, String shopid, String productid,String qty,String unittype,String totalamount,String discount,String status,String productname,String user_name,String user_place,String user_mobile1,String user_mobile2,String user_address,String user_pincode,String user_landmark) {
    	this.dlcharge=dlcharge;
        this.sn=sn;
        this.voucherid = voucherid;
        this.userid = userid;
        this.shopid = shopid;
        this.productid = productid;
        this.qty=qty;
        this.unittype=unittype;
        this.totalamount=totalamount;
        this.discount=discount;
        this.status=status;
        this.productname=productname;
        this.user_name=user_name;
        this.user_place=user_place;
        this.user_mobile1=user_mobile1;
        this.user_mobile2=user_mobile2;
        this.user_address=user_address;
        this.user_pincode=user_pincode;
        this.user_landmark=user_landmark;
        
         
      }
    
    public String getdlcharge() {
        return dlcharge;
    }
    
    /**
     * Setters replace the stored value as given, accepting null or empty strings without
     * complaint.
     */
    public void setdlcharge(String dlcharge) {
         this.dlcharge = dlcharge;
    }
    
    public String getuser_landmark() {
        return user_landmark;
    }
    
    public void setuser_landmark(String user_landmark) {
         this.user_landmark = user_landmark;
    }
    
    public String getuser_pincode() {
        return user_pincode;
    }
    
    public void setuser_pincode(String user_pincode) {
         this.user_pincode = user_pincode;
    }
    
    public String getuser_address() {
        return user_address;
    }
    
    public void setuser_address(String user_address) {
         this.user_address = user_address;
    }

    
    public String getuser_mobile2() {
        return user_mobile2;
    }
    
    public void setuser_mobile2(String user_mobile2) {
         this.user_mobile2 = user_mobile2;
    }


    public String getuser_mobile1() {
        return user_mobile1;
    }
    
    public void setuser_mobile1(String user_mobile1) {
         this.user_mobile1 = user_mobile1;
    }

    
    public String getuser_place() {
        return user_place;
    }
    
    public void setuser_place(String user_place) {
         this.user_place = user_place;
    }

    public String getuser_name() {
        return user_name;
    }
    
    public void setuser_name(String user_name) {
         this.user_name = user_name;
    }

    
    public String getsn() {
        return sn;
    }
    
    public void setsn(String sn) {
         this.sn = sn;
    }
    
    public String getvoucherid() {
        return voucherid;
    }
     
    public void setvoucherid(String voucherid) {
         this.voucherid = voucherid;
    }

 public String getuserid() {
        return userid;
    }
     
    public void setuserid(String userid) {
         this.userid = userid;
    }

 public String getshopid() {
        return shopid;
    }
     
    public void setshopid(String shopid) {
         this.shopid = shopid;
    }

 public String getproductid() {
        return productid;
    }
     
    public void setproductid(String productid) {
         this.productid = productid;
    }

 /**
  * Returns the quantity exactly as stored, so "2" and "2.0" remain different strings.
  */
 public String getqty() {
        return qty;
    }
     
    public void setqty(String qty) {
        this.qty=qty;
    }
 public String getunittype() {
        return unittype;
    }
     
    public void setunittype(String unittype) {
    	this.unittype= unittype;
    }

 public String gettotalamount() {
        return totalamount;
    }
     
    /**
     * Stores the amount unchanged; nothing here recomputes it from qty or discount, so keeping
     * those values consistent is the caller's job.
     */
    public void settotalamount(String totalamount) {
    	    	this.totalamount= totalamount;
    }
 public String getdiscount() {
        return discount;
    }
     
    public void setdiscount(String discount) {
    	this.discount= discount;
    }

 public String getstatus() {
        return status;
    }
     
    /**
     * Any string is accepted as a status, since no set of allowed values is enforced.
     */
    public void setstatus(String status) {
    	this.status= status;
    }
 public String getproductname() {
        return productname;
    }
     
    /**
     * Like the other setters, this overwrites the previous value with no copy or trimming.
     */
    public void setproductname(String productname) {
    	this.productname= productname;

    }



}
