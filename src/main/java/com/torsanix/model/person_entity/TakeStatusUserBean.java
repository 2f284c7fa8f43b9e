package com.torsanix.model.person_entity;

import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;

/**
 * Whether the buyer may withdraw: type "0" yes, "1" no (tips says why), "2" no card bound, "3" no
 * pay password.
 */
public class TakeStatusUserBean extends TakeStatusBean {
}
